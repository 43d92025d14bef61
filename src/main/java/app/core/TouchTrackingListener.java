/*
 * Shared touch listener that hands every event to TouchTracker and returns false, so the event is
 * not consumed and the view's own touch handling still runs.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class TouchTrackingListener implements View.OnTouchListener {

    public static final TouchTrackingListener INSTANCE = new TouchTrackingListener();

    private TouchTrackingListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TouchTracker.track(v, event);
        return false;
    }
}
