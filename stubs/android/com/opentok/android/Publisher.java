// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public enum CameraCaptureResolution {
        HIGH_1080P
    }

    Publisher(Context context) {
        super(context);
    }

    /** There is no camera here, so there is none to switch to. */
    public void cycleCamera() {
    }

    public void swapCamera() {
        cycleCamera();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Accepted; nothing is captured. */
        public Builder resolution(CameraCaptureResolution resolution) {
            return this;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }
}
