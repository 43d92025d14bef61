package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/** Handles the different events of hiding Snackbar. */
public class SnackbarHideAnimatorListener extends AnimatorListenerAdapter {

  public final BaseTransientBottomBar bar;

  /**
   * Event code stored here and passed unchanged to the bar.
   */
  public final int event;

  public SnackbarHideAnimatorListener(BaseTransientBottomBar bar, int event) {
    this.bar = bar;
    this.event = event;
  }

  /**
   * The bar receives the event only after the hide animation completes, not when it starts.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    bar.JqMglIEpHsoCvIqb5WoZ(event);
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // Animate the content out with no delay over 180 ms
    bar.XXwJuD3fv1L8WB8lsNZu.JqMglIEpHsoCvIqb5WoZ(0, 180);
  }

}
