/*
 * Moshi adapter factory that always answers with one fixed delegate adapter, but only for one
 * stored type.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public class DateAdapterFactory implements JsonAdapter.Factory {
  public final Type type;
  public final JsonAdapter delegate;

  public DateAdapterFactory(Moshi.Builder builder, Type type, JsonAdapter delegate) {
    this.type = type;
    this.delegate = delegate;
  }

  @Override public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
      Moshi moshi) {
    // Only unannotated requests for a matching type get the delegate; returning null lets Moshi
    // try its next factory.
    return annotations.isEmpty() && MoshiTypes.typesMatch(this.type, type) ? delegate : null;
  }
}
