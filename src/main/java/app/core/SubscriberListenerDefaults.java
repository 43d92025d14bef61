package app.core;

import com.opentok.android.SubscriberKit;

/**
 * Default implementations for methods declared in {@link SubscriberKit.StreamListener}.
 */
public final class SubscriberListenerDefaults {

    /**
     * Both audio callbacks ignore their arguments and do nothing.
     */
    public static void onAudioEnabled(SubscriberKit.StreamListener obj, SubscriberKit subscriber) { }

    public static void onAudioDisabled(SubscriberKit.StreamListener obj, SubscriberKit subscriber) { }
}
