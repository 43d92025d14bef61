/*
 * Holds two view references for a NestedScrollView callback and adds no behavior.
 */
package app.core;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollTargets implements NestedScrollView.gVnc0ymO7mpV7ClRQjDs {
    public View firstView;
    public View secondView;
}
