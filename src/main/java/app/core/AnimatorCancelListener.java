/*
 * Ends the held animator as soon as the cancel callback fires.
 */
package app.core;

import android.animation.Animator;

public class AnimatorCancelListener implements AnimationCallbacks.CancelListener {
    public final Animator animator;

    public AnimatorCancelListener(Controller controller, Animator animator2) {
        this.animator = animator2;
    }

    @Override
    public void onCancel() {
        // Animator.end() moves the animation to its final values, unlike cancel(), which stops
        // where it is.
        this.animator.end();
    }
}
