/*
 * Base type for objects that turn one possibly null value into another; toString gives the simple
 * class name plus an identity hex.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractTransformer {
    @Nullable
    public abstract Object transform(@Nullable Object obj);

    @Override
    @NotNull
    public String toString() {
        return getClass().getSimpleName() + "@" + ObjectUtils.identityHex(this);
    }

}
