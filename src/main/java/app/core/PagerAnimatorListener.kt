/*
 * Wraps an arrow-button animation in a ViewPager2 fake drag, so the animation can move the pager.
 * The drag begins when the animation starts and is ended both when it ends and when it is
 * cancelled.
 */
package app.core

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

/** Holds the pager in a fake drag while PrismDialogFragment animates a step with the arrow buttons. */
class PagerAnimatorListener(private val pager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {
        // An interrupted step ends the drag here as well, so the pager does not stay in a fake
        // drag.
        pager.endFakeDrag()
    }

    /**
     * A repeat needs nothing, because the drag begun at the start is still open.
     */
    override fun onAnimationRepeat(animation: Animator) {}
}
