// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Renders a publisher's or subscriber's video: here a plain dark View, as no frames arrive. */
public class BaseVideoRenderer {

    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";

    private final View view;

    BaseVideoRenderer(Context context) {
        // A dark gray View that never shows frames, where the SDK's renderer draws the stream's
        // video.
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    /** Accepted; with no frames there is nothing to scale. */
    public void setStyle(String key, String value) {
    }

    public View getView() {
        return view;
    }
}
