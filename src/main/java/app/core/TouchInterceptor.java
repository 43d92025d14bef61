/*
 * Returns a boolean decision for each MotionEvent passed to intercept.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean intercept(MotionEvent ev);
}
