/*
 * Runtime-retained method annotation that tags a method with a Tracking.Event, so it can be read
 * by reflection.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TrackedMethod {

    Tracking.Event value();

}
