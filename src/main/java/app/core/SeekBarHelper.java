/*
 * Adds tick marks to a SeekBar. loadFromAttributes reads the thumb, the tick mark drawable and its
 * tint from the view's attributes. applyTickMarkTint applies any tint that was set, and
 * drawTickMarks paints one mark per step across the track. The tick mark fields are state shared
 * by these methods. tickMark stays null until an attribute supplies one or a caller sets it, and
 * nothing is drawn while it is null.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarHelper extends AbsSeekBarHelper {
    public final SeekBar seekBar;

    public Drawable tickMark;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * Set only when the matching attribute is present, so a missing attribute leaves the
     * drawable's own tint untouched.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);

        StyledAttributes a = StyledAttributes.obtainStyledAttributes(seekBar.getContext(), attrs, Styleable.AppCompatSeekBar, defStyleAttr, 0);

        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(),
                Styleable.AppCompatSeekBar, attrs, a.typedArray, defStyleAttr, 0);

        Drawable drawable = a.getDrawable(Styleable.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            seekBar.setThumb(drawable);
        }

        Drawable tickMark = a.getDrawableIfKnown(Styleable.AppCompatSeekBar_tickMark);
        // The old drawable's callback is cleared so it no longer invalidates this seek bar.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            // Follow the seek bar's layout direction
            DrawableDirectionCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            // On a fresh helper both tint flags are still false here, so this call applies
            // nothing. The call after the tint attributes are read does the tinting.
            applyTickMarkTint();
        }
        // invalidate view to redraw new tick marks if required
        seekBar.invalidate();

        if (a.hasValue(Styleable.AppCompatSeekBar_tickMarkTintMode)) {
            tickMarkTintMode = TintModeUtils.parseTintMode(
                    a.getInt(Styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }

        if (a.hasValue(Styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = a.getColorStateList(Styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }

        // Recycled only after every attribute read above, because a recycled typed array must not
        // be read.
        a.typedArray.recycle();

        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (tickMark != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // mutate gives this drawable its own state, so the tint does not reach other drawables
            // that share its constant state.
            tickMark = tickMark.mutate();

            if (hasTickMarkTint) {
                DrawableCompat.setTintList(tickMark, tickMarkTintList);
            }

            if (hasTickMarkTintMode) {
                DrawableCompat.setTintMode(tickMark, tickMarkTintMode);
            }

            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            final int count = seekBar.getMax();
            // With a max of 0 or 1, no marks are drawn.
            if (count > 1) {
                final int w = tickMark.getIntrinsicWidth();
                final int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size, as for drawables without one, gives a 2-pixel box
                // centered on each mark.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                tickMark.setBounds(-halfW, -halfH, halfW, halfH);
                // With width 220, 10 px of padding on each side and max 4, spacing is 50. Marks
                // then sit at x 10, 60, 110, 160 and 210, so max + 1 marks are drawn.
                final float spacing = ((float) (seekBar.getWidth() - seekBar.getPaddingLeft()
                        - seekBar.getPaddingRight())) / count;
                // The translations below are undone by restoreToCount with this saved count.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
