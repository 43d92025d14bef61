// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

/** A published stream in a session: the app's own, or the other participant's. */
public class Stream {

    private final String streamId;

    Stream(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
