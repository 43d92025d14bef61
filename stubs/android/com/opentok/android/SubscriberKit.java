// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/** The other participant's stream, subscribed to in a session. */
public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    private final Stream stream;
    private final BaseVideoRenderer renderer;
    SubscriberListener listener;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        renderer = new BaseVideoRenderer(context);
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }

    public Stream getStream() {
        return stream;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public View getView() {
        return renderer.getView();
    }
}
