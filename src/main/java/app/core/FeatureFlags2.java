/*
 * Holds compile-time constant flags, so Java readers get the value inlined when they are compiled.
 */
package app.core;

/** Build flags read from Java screens. Root detection runs in RootCheckActivity. */
public final class FeatureFlags2 {
    public static final boolean rootDetectionEnabled = true;

    private FeatureFlags2() {
    }
}
