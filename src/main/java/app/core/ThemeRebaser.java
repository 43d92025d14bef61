/*
 * Calls the hidden Resources.Theme.rebase method through reflection. The lookup runs at most once
 * per process, and the Method is cached in static fields guarded by LOCK.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThemeRebaser {
    public static final Object LOCK = new Object();
    public static Method rebaseMethod;
    public static boolean reflectionChecked;

    @SuppressLint({"BanUncheckedReflection"})
    public static void rebase(Resources.Theme theme) {
        synchronized (LOCK) {
            // reflectionChecked is set even when the lookup fails, so a missing method is never
            // searched for again and later calls do nothing.
            if (!reflectionChecked) {
                try {
                    Method declaredMethod = Resources.Theme.class.getDeclaredMethod("rebase");
                    rebaseMethod = declaredMethod;
                    declaredMethod.setAccessible(true);
                } catch (NoSuchMethodException unused) {
                }
                reflectionChecked = true;
            }
            if (rebaseMethod != null) {
                try {
                    rebaseMethod.invoke(theme, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException unused2) {
                    // A failed invocation clears the cached method. Because reflectionChecked
                    // stays true, later calls skip rebasing entirely.
                    rebaseMethod = null;
                }
            }
        }
    }
}
