// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

/**
 * The call's audio device, installed with AudioDeviceManager.setAudioDevice before a Session is built. The
 * session calls startCapturer when it publishes, startRenderer when it subscribes, and the stop methods when
 * the publishing or the subscribed stream ends; a subclass overrides what it needs (audio routing, ...).
 */
public abstract class BaseAudioDevice {

    /**
     * Concrete and always true here, whereas these methods are abstract in the SDK.
     */
    public boolean startCapturer() {
        return true;
    }

    public boolean stopCapturer() {
        return true;
    }

    public boolean startRenderer() {
        return true;
    }

    public boolean stopRenderer() {
        return true;
    }
}
