/*
 * Adapts one app bar behavior call into a ViewCommand, so the call can be run later with the
 * behavior, layouts, view and type captured at construction.
 */
package app.core;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarFlingCallback implements ViewCommand {

  public final AppBarLayout.BaseBehavior behavior;
  public final CoordinatorLayout coordinatorLayout;
  public final AppBarLayout appBarLayout;
  public final View view;
  public final int type;

  public AppBarFlingCallback(AppBarLayout.BaseBehavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int type) {
    this.behavior = behavior;
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.view = view;
    this.type = type;
  }

  @Override
  public boolean perform(View targetView, ViewCommand.CommandArguments arguments) {
    // A new zeroed two-element array is passed on each run, so no value from an earlier call
    // carries over; targetView and arguments are ignored, and true is always returned.
    behavior.SjijlWyQTFqerdGmit0f(coordinatorLayout, appBarLayout, view, type, new int[]{0,0});
    return true;
  }
}
