/*
 * Applies a horizontal translation to the action menu view when run. The offset is whatever
 * bar.SjijlWyQTFqerdGmit0f returns for the stored view, left value and rtl flag, converted to
 * float.
 */
package app.core;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class AnimateMenuTranslationRunnable implements Runnable {
    public final BottomAppBar bar;
    public final int left;
    public final boolean rtl;
    public final ActionMenuView view;

    public AnimateMenuTranslationRunnable(BottomAppBar bar2, ActionMenuView view2, int left2, boolean rtl2) {
        this.bar = bar2;
        this.view = view2;
        this.left = left2;
        this.rtl = rtl2;
    }

    @Override
    public void run() {
        this.view.setTranslationX((float) this.bar.SjijlWyQTFqerdGmit0f(this.view, this.left, this.rtl));
    }
}
