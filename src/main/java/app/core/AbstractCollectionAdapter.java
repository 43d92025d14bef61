/*
 * Converts JSON arrays to and from Java collections, handing each element to elementAdapter.
 * FACTORY looks at the raw type of the requested type. It asks moshi for an adapter built from the
 * type's Collection supertype, places it in a ListAdapter or SetTypeAdapter, and wraps that in
 * NullSafeAdapter. Subclasses supply only the empty collection through newCollection, which read
 * fills in array order.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class AbstractCollectionAdapter<C extends Collection<T>, T>
  extends JsonAdapterFactory<C> {

  public static final AdapterFactory FACTORY = new AdapterFactory() {
    @Override public JsonAdapterFactory<?> create(
      Type type,
      Set<? extends Annotation> annotations,
      Moshi moshi
    ) {
      Class<?> rawType = Coroutines.getRawType(type);
      // Any annotation on the requested type makes this factory decline by returning null.
      if (!annotations.isEmpty()) {
        return null;
      }
      // List and Collection both map to ListAdapter, Set maps to SetTypeAdapter, and every other
      // raw type gets null.
      if (rawType == List.class || rawType == Collection.class) {
        JsonAdapterFactory<?> c = moshi.adapter(Coroutines.getSupertype(type, Collection.class));
        ListAdapter l = new ListAdapter(c);
        return new NullSafeAdapter(l,l);
      }
      if (rawType == Set.class) {
        JsonAdapterFactory<?> jsonAdapter = moshi.adapter(Coroutines.getSupertype(type, Collection.class));
        SetTypeAdapter s = new SetTypeAdapter(jsonAdapter);
        return new NullSafeAdapter(s,s);
      }
      return null;
    }
  };
  public final JsonAdapterFactory<T> elementAdapter;
  public AbstractCollectionAdapter(JsonAdapterFactory elementAdapter, CollectionAdapterArgs args) {
    this.elementAdapter = elementAdapter;
  }
  
  public abstract C newCollection();
  
  /**
   * A fresh collection is created per call, so reads never share results. For a Set, duplicate
   * elements collapse according to its add.
   */
  public C read(JsonReaderLike jsonReader) throws IOException {
    C result = newCollection();
    jsonReader.beginArray();
    while (jsonReader.hasNext()) {
      result.add(elementAdapter.fromJson(jsonReader));
    }
    jsonReader.endArray();
    return result;
  }
  
  @Override public String toString() {
    return elementAdapter + ".collection()";
  }
  
  /**
   * value must be non-null, since the loop iterates it directly.
   */
  @Override public void toJson(JsonWriterLike jsonWriter, C value) throws IOException {
    jsonWriter.beginArray();
    for (T element : value) {
      elementAdapter.toJson(jsonWriter, element);
    }
    jsonWriter.endArray();
  }
  
}
