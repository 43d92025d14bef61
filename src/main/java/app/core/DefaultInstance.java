/*
 * Exposes a shared, eagerly created instance of this EmptyBase subclass.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class DefaultInstance extends EmptyBase {

    @NotNull public static final DefaultInstance instance = new DefaultInstance();
}
