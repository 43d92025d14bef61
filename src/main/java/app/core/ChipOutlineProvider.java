/*
 * Gives a chip's view an outline taken from its chip drawable.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @TargetApi(21)
  @Override
  public void getOutline(View view, Outline outline) {
    if (chip.chipDrawable != null) {
      chip.chipDrawable.getOutline(outline);
    } else {
      // With no chip drawable, the outline alpha is zero, so the outline casts no visible shadow.
      outline.setAlpha(0);
    }
  }
}
