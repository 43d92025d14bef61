/*
 * Forwards every frame of a ValueAnimator to a callback kept on the given BottomSheetBehavior,
 * passing it the animated float.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import $.je0;

public class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast assumes the animator yields Float values; any other type throws
        // ClassCastException.
        float value = (float) animator.getAnimatedValue();
        je0 callback = behavior.wi8lSniVNPZfXbl0drA9;
        // The callback is read on each frame, so it can be set or cleared while the animation
        // runs.
        if (callback != null) {
            callback.JqMglIEpHsoCvIqb5WoZ(value);
        }
    }
}
