/*
 * Drawable that paints an ActionBarContainer's background by delegating to drawables held on that
 * container, and it answers outline queries the same way. It keeps no drawing state of its own.
 * Every call reads the container's fields again, so changes to them take effect on the next draw.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override
    public void draw(Canvas canvas) {
        // When TfypRLYYkKFMmAqNjHi5 is set, only wi8lSniVNPZfXbl0drA9 is drawn. Otherwise
        // Rz3scR1wXCgwZDufeVyc is drawn first, with eAB9yk6uwRbdswy8Trsa on top of it only while
        // HV1IMFqYU5pqwv0Km55K is true.
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.TfypRLYYkKFMmAqNjHi5) {
            if (actionBarContainer.wi8lSniVNPZfXbl0drA9 != null) {
                actionBarContainer.wi8lSniVNPZfXbl0drA9.draw(canvas);
                return;
            }
            return;
        }
        if (actionBarContainer.Rz3scR1wXCgwZDufeVyc != null) {
            actionBarContainer.Rz3scR1wXCgwZDufeVyc.draw(canvas);
        }
        ActionBarContainer actionBarContainer2 = this.container;
        if (actionBarContainer2.eAB9yk6uwRbdswy8Trsa != null && actionBarContainer2.HV1IMFqYU5pqwv0Km55K) {
            actionBarContainer2.eAB9yk6uwRbdswy8Trsa.draw(canvas);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        // Picks the same drawable as draw, but eAB9yk6uwRbdswy8Trsa never shapes the outline. If
        // no matching drawable is present, the outline is left untouched.
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.TfypRLYYkKFMmAqNjHi5) {
            if (actionBarContainer.wi8lSniVNPZfXbl0drA9 != null) {
                actionBarContainer.wi8lSniVNPZfXbl0drA9.getOutline(outline);
            }
        } else if (actionBarContainer.Rz3scR1wXCgwZDufeVyc != null) {
            actionBarContainer.Rz3scR1wXCgwZDufeVyc.getOutline(outline);
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }
}
