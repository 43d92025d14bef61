// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/** The app's own camera and microphone, published into a session. */
public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final BaseVideoRenderer renderer;
    PublisherListener listener;
    Stream stream;
    private boolean publishAudio = true;
    private boolean publishVideo = true;

    PublisherKit(Context context) {
        renderer = new BaseVideoRenderer(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public View getView() {
        return renderer.getView();
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        // Only stores the flag, as setPublishVideo does; in the SDK they also mute or resume the
        // published audio and video.
        this.publishAudio = publishAudio;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }
}
