/*
 * Rating bar whose constructors chain to the three-argument one, which checks the theme and has a
 * helper read the XML attributes. When the helper holds a tile bitmap, measuring widens the bar to
 * one tile per star.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class BitmapRatingBar extends RatingBar {
   public final AbsSeekBarHelper helper;

   public BitmapRatingBar(Context context) {
      this(context, (AttributeSet)null);
   }

   public BitmapRatingBar(Context context, AttributeSet attrs) {
      this(context, attrs, AttrIds.ratingBarStyle);
   }

   public BitmapRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      ThemeChecker.checkTheme(this, this.getContext());
      this.helper = new AbsSeekBarHelper(this);
      this.helper.loadFromAttributes(attrs, defStyleAttr);
   }

   @Override
   public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      Bitmap tile = this.helper.tileBitmap;
      if (tile != null) {
         // For example, a 24-pixel tile and 5 stars request a width of 120, which the width spec
         // may clamp; the height measured by super is kept.
         this.setMeasuredDimension(View.resolveSizeAndState(tile.getWidth() * this.getNumStars(), widthMeasureSpec, 0), this.getMeasuredHeight());
      }

   }
}
