/*
 * Keeps a weakly held set of objects passed to report. While enabled is true, it also hands the
 * throwable to ErrorReporter2 and sends a CrashShield AnrReport, but only when SdkSettings allows
 * reporting. isReported checks membership in that set.
 */
package app.core;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Remembers objects whose code has thrown and, when enabled, reports the throwable.
 */
public final class CrashGuard {

    @NotNull
    public static final CrashGuard instance = null;
    /**
     * Starts out false, so report returns at once and records nothing until this is set.
     */
    public static boolean enabled;
    /**
     * WeakHashMap keys let recorded objects be garbage collected. Membership uses their equals and
     * hashCode.
     */
    public static final Set<Object> reported =
        Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    @JvmStatic
    public static final void report(@Nullable Throwable t, @NotNull Object source) {
        if (!enabled) return;

        // Recorded before the settings check, so isReported returns true even when reporting is
        // off.
        reported.add(source);
        SdkSettings settings = SdkSettings.INSTANCE;
        if (SdkSettings.isReportingEnabled()) {
            ErrorReporter2.report(t);
            AnrReport.Type type = AnrReport.Type.CrashShield;
            new AnrReport(t, type, null).send();
        }
    }

    @JvmStatic
    public static final boolean isReported(@NotNull Object source) {
        return reported.contains(source);
    }

}
