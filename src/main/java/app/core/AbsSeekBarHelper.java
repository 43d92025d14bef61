/*
 * Reads a progress bar's indeterminate and progress drawables from its style attributes and
 * installs them on the wrapped bar after replacing bitmap content with rounded shapes that repeat
 * horizontally. loadFromAttributes is the entry point. It hands each drawable to tileify, which
 * walks holders and layer lists recursively and rebuilds each bitmap leaf as a shape filled by a
 * shader. tileify wraps that shape in a horizontal clip when asked. The first bitmap met during
 * these walks is kept in sampleTile.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class AbsSeekBarHelper {
    /**
     * Order matters: index 0 below reads the indeterminate drawable and index 1 the progress
     * drawable.
     */
    public static final int[] ATTRS = new int[] { android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable };
    public final ProgressBar progressBar;
    /**
     * Set once, from the first BitmapDrawable that tileify converts; later bitmaps never replace
     * it.
     */
    public Bitmap sampleTile;

    public AbsSeekBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final StyledAttributes a = StyledAttributes.obtain(progressBar.getContext(), attrs, ATTRS, defStyleAttr, 0);

        Drawable indeterminateDrawable = a.getDrawable(0);
        if (indeterminateDrawable != null) {
            // Only animations are rebuilt frame by frame; any other indeterminate drawable is
            // installed as it is.
            if (indeterminateDrawable instanceof AnimationDrawable) {
                // Copy the animation with each frame tiled
                final AnimationDrawable animation = (AnimationDrawable) indeterminateDrawable;
                final int numFrames = animation.getNumberOfFrames();
                final AnimationDrawable newAnim = new AnimationDrawable();
                newAnim.setOneShot(animation.isOneShot());

                for (int i = 0; i < numFrames; i++) {
                    Drawable frame = tileify(animation.getFrame(i), true);
                    // 10000 is the top drawable level, so each clipped frame shows in full instead
                    // of being clipped to nothing at the default level 0.
                    frame.setLevel(10000);
                    newAnim.addFrame(frame, animation.getDuration(i));
                }

                newAnim.setLevel(10000);
                indeterminateDrawable = newAnim;
            }
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }

        final Drawable progressDrawable = a.getDrawable(1);
        if (progressDrawable != null) {
            // clip is false at the top level; inside a layer list, clipping is switched on only
            // for layers with the progress or secondaryProgress id.
            progressBar.setProgressDrawable(tileify(progressDrawable, false));
        }

        // The attribute array is recycled only after both drawables are read; it must not be read
        // afterwards.
        a.typedArray.recycle();
    }

    /**
     * Converts a drawable to a tiled version.
     */
    public final Drawable tileify(Drawable drawable, boolean clip) {
        // Holders are changed in place: the inner drawable is swapped for its tiled copy, and the
        // same holder is returned at the end.
        if (drawable instanceof DrawableHolder) {
            final DrawableHolder background = (DrawableHolder) drawable;
            final Drawable inner = background.getDrawable();
            if (null != inner) {
                final Drawable tileified = tileify(inner, clip);
                background.setDrawable(tileified);
            }
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable background = (LayerDrawable) drawable;
            final int N = background.getNumberOfLayers();
            final Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                final int id = background.getId(i);
                outDrawables[i] = tileify(background.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }

            // The converted layers go into a new LayerDrawable, so the ids are copied over by
            // index afterwards; without them, looking up the progress layers by id on the result
            // would find nothing.
            final LayerDrawable newBg = new LayerDrawable(outDrawables);

            for (int i = 0; i < N; i++) {
                newBg.setId(i, background.getId(i));
            }

            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmap = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmap.getBitmap();
            if (sampleTile == null) {
                sampleTile = tileBitmap;
            }

            // The eight values form four x/y pairs, giving every corner a radius of 5 pixels.
            final float[] round = {5,5,5,5,5,5,5,5};
            RoundRectShape rr = new RoundRectShape(round, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
            // REPEAT tiles the bitmap across the width, while CLAMP extends its edge pixels
            // vertically instead of repeating it.
            BitmapShader shader = new BitmapShader(tileBitmap,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // Carries over any color filter, such as a tint, from the original bitmap's paint.
            shapeDrawable.getPaint().setColorFilter(bitmap.getPaint().getColorFilter());
            // With clip, the level sets the visible width from the left: level 5000 shows the left
            // half and 10000 shows all of it.
            return (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }
        return drawable;
    }
}
