package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Reads and writes values of type {@code T} as JSON.
 */
public abstract class JsonAdapterFactory<T> {
    /**
     * Creates an adapter for a given type.
     */
    public interface AdapterFactory {

        /**
         *
         * @param type A resolved type.
         * @param annotations The annotations that go with the type.
         * @param registry The registry that asks for the adapter.
         * @return An adapter for {@code type}.
         */
        JsonAdapterFactory<?> create(Type type, Set<? extends Annotation> annotations, JsonAdapterRegistry registry);
    }

    /**
     *
     * @return false unless a subclass overrides it.
     */
    public boolean isNullable() {
        // Returns false by default. A wrapping adapter can override this to report its delegate's
        // value instead.
        return false;
    }

    /**
     * Returns a JSON adapter that also handles null value.
     */
    public final JsonAdapterFactory<T> nullSafe() {
        // The same adapter is passed as both arguments. NullSafeAdapter keeps only the second as
        // its delegate, so it handles nulls itself and sends every other value to this adapter.
        return new NullSafeAdapter(this, this);
    }

    /**
     * Writes {@code value} as JSON to {@code writer}.
     */
    public abstract void toJson(JsonWriterLike writer, T value) throws IOException;

    /**
     * Reads a value from {@code reader} and returns it.
     */
    public abstract T fromJson(JsonReaderLike reader) throws IOException;

}
