/*
 * A documented annotation, kept at runtime for reflection, that carries one required name string.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Named {

    String name();
}
