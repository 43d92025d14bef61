/*
 * Wraps a JSON adapter so nulls are handled here. A JSON null is consumed and read as null, and a
 * null value is written as JSON null; all other reads and writes go to the delegate.
 */
package app.core;

import java.io.IOException;

public class NullSafeAdapter extends JsonAdapterFactory {
    public final JsonAdapterFactory delegate;

    /**
     * Only delegate is stored; the outer argument is not kept.
     */
    public NullSafeAdapter(JsonAdapterFactory outer, JsonAdapterFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isNullable() {
        return this.delegate.isNullable();
    }
    @Override
    public Object fromJson(final JsonReaderLike reader) throws IOException {
        if (reader.peek() == JsonReaderLike.JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(final JsonWriterLike writer, final Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override public String toString() {
        return delegate + ".nullSafe()";
    }

}
