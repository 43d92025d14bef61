/*
 * Holds the single shared NO_DECISION object, a ThreadSymbol built once when the class loads.
 */
package app.core;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class Sentinels {
   @JvmField
   @NotNull
   public static final Object NO_DECISION = new ThreadSymbol("NO_DECISION");
}
