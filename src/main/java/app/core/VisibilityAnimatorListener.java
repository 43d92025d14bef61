/*
 * Animator callbacks that keep an AnimatedVisibility in step with one running animation. At start
 * the target's visibility is set to 0, animationState becomes 1 and the animator is recorded as
 * current; at end both are cleared. The final visibility and the end listener are applied only
 * when the end was not preceded by a cancel.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatedVisibility animatedVisibility;
    public boolean canceled;
    public final AnimatedVisibility.EndListener endListener;
    public final boolean hide;

    public VisibilityAnimatorListener(AnimatedVisibility animatedVisibility, boolean hide, AnimatedVisibility.EndListener endListener) {
        this.animatedVisibility = animatedVisibility;
        this.hide = hide;
        this.endListener = endListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animatedVisibility.target.setVisibility(0, this.hide);
        this.animatedVisibility.animationState = 1;
        this.animatedVisibility.currentAnimator = animator;
        // Reset on each start, so a cancel from an earlier run of this listener cannot suppress
        // this run's end handling.
        this.canceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // State is cleared even after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        this.animatedVisibility.animationState = 0;
        this.animatedVisibility.currentAnimator = null;
        if (!this.canceled) {
            AnimatedVisibility animatedVisibility = this.animatedVisibility;
            // The final value is 8 when hide is set and 4 otherwise; hide itself is passed through
            // unchanged.
            animatedVisibility.target.setVisibility(this.hide ? 8 : 4, this.hide);
            AnimatedVisibility.EndListener endListener = this.endListener;
            if (endListener != null) {
                // The end listener is cast to VisibilityChangeForwarder, so any other
                // implementation throws ClassCastException here.
                VisibilityChangeForwarder forwarder = (VisibilityChangeForwarder) endListener;
                forwarder.listener.onHidden(forwarder.target);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.canceled = true;
    }
}
