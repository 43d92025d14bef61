// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls.
// A session "connects" with any non-empty session id and token, publishes the app's publisher and subscribes to
// streams of the session; every callback comes on the main looper. The other participant (the professional) is
// not simulated: whoever knows that the professional is in the call (a run, a test, or the backend stand-in)
// calls Session.addRemoteStream(sessionId), and every session connected to that id, now or later, gets
// onStreamReceived; Session.removeRemoteStream(sessionId, stream) makes them get onStreamDropped.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public static class SessionOptions {
        /** Whether video goes to TextureViews; the stand-in's views are plain Views either way. */
        public boolean useTextureViews() {
            return false;
        }
    }

    public static class Builder {
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            // The apiKey is ignored here, while the SDK uses it to identify the project the
            // session belongs to.
            this.sessionId = sessionId;
        }

        public Builder sessionOptions(SessionOptions options) {
            // The options are dropped here, while the SDK applies them to the session it builds.
            return this;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    private enum State { NEW, CONNECTING, CONNECTED, DISCONNECTED }

    private static final Object LOCK = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Per session id, the streams the other participants publish. */
    private static final Map<String, List<Stream>> REMOTE_STREAMS = new HashMap<>();
    private static final List<Session> CONNECTED = new ArrayList<>();
    private static int nextStreamId = 1;

    private final String sessionId;
    private final BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
    private SessionListener listener;
    private State state = State.NEW;
    private PublisherKit publisher;
    private final List<SubscriberKit> subscribers = new ArrayList<>();

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    public void connect(String token) {
        synchronized (LOCK) {
            if (state != State.NEW) {
                return;
            }
            state = State.CONNECTING;
        }
        // The result comes on the next turn of the main looper with no network wait, so
        // onConnected or onError follows almost at once, whereas the SDK's comes only after its
        // servers answer.
        MAIN.post(() -> {
            OpentokError error = null;
            List<Stream> present = null;
            synchronized (LOCK) {
                if (state != State.CONNECTING) {
                    return;
                }
                if (sessionId == null || sessionId.isEmpty()) {
                    error = new OpentokError(OpentokError.Domain.SessionErrorDomain,
                            OpentokError.ErrorCode.InvalidSessionId, "No session id");
                } else if (token == null || token.isEmpty()) {
                    error = new OpentokError(OpentokError.Domain.SessionErrorDomain,
                            OpentokError.ErrorCode.AuthorizationFailure, "No token");
                }
                state = error == null ? State.CONNECTED : State.DISCONNECTED;
                if (error == null) {
                    CONNECTED.add(this);
                    present = new ArrayList<>(remoteStreams(sessionId));
                }
            }
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onError(this, error);
                return;
            }
            listener.onConnected(this);
            for (Stream stream : present) {
                listener.onStreamReceived(this, stream);
            }
        });
    }

    public void publish(PublisherKit publisherKit) {
        MAIN.post(() -> {
            boolean connected;
            synchronized (LOCK) {
                connected = state == State.CONNECTED;
                if (connected) {
                    publisher = publisherKit;
                    publisherKit.stream = new Stream(newStreamId());
                }
            }
            if (!connected) {
                if (publisherKit.listener != null) {
                    publisherKit.listener.onError(publisherKit, new OpentokError(OpentokError.Domain.PublisherErrorDomain,
                            OpentokError.ErrorCode.PublisherUnableToPublish, "The session is not connected"));
                }
                return;
            }
            if (audioDevice != null) {
                audioDevice.startCapturer();
            }
            if (publisherKit.listener != null) {
                publisherKit.listener.onStreamCreated(publisherKit, publisherKit.stream);
            }
        });
    }

    public void subscribe(SubscriberKit subscriberKit) {
        MAIN.post(() -> {
            boolean found;
            synchronized (LOCK) {
                found = state == State.CONNECTED && remoteStreams(sessionId).contains(subscriberKit.getStream());
                if (found) {
                    subscribers.add(subscriberKit);
                }
            }
            if (!found) {
                if (subscriberKit.listener != null) {
                    subscriberKit.listener.onError(subscriberKit, new OpentokError(OpentokError.Domain.SubscriberErrorDomain,
                            OpentokError.ErrorCode.SubscriberStreamNotFound, "The stream is not in the session"));
                }
                return;
            }
            if (audioDevice != null) {
                audioDevice.startRenderer();
            }
            if (subscriberKit.listener != null) {
                subscriberKit.listener.onConnected(subscriberKit);
            }
        });
    }

    /** Would pause the subscribed video; none plays here. */
    public void onPause() {
    }

    /** Ends the session: the publisher's stream is destroyed, then onDisconnected. A second call does nothing. */
    public void disconnect() {
        final PublisherKit published;
        final boolean subscribed;
        synchronized (LOCK) {
            if (state == State.NEW || state == State.DISCONNECTED) {
                return;
            }
            state = State.DISCONNECTED;
            CONNECTED.remove(this);
            published = publisher;
            publisher = null;
            subscribed = !subscribers.isEmpty();
            subscribers.clear();
        }
        MAIN.post(() -> {
            if (published != null) {
                if (audioDevice != null) {
                    audioDevice.stopCapturer();
                }
                if (published.listener != null) {
                    published.listener.onStreamDestroyed(published, published.stream);
                }
            }
            if (subscribed && audioDevice != null) {
                audioDevice.stopRenderer();
            }
            if (listener != null) {
                listener.onDisconnected(this);
            }
        });
    }

    // ---- the other participant, driven by a run, a test or the backend stand-in ----

    /** The other participant starts publishing in the session with this id; returns its stream. */
    public static Stream addRemoteStream(String sessionId) {
        final Stream stream;
        final List<Session> connected;
        synchronized (LOCK) {
            stream = new Stream(newStreamId());
            remoteStreams(sessionId).add(stream);
            connected = connectedTo(sessionId);
        }
        for (Session session : connected) {
            MAIN.post(() -> session.streamReceived(stream));
        }
        return stream;
    }

    /** The other participant's stream ends (the participant left the call). */
    public static void removeRemoteStream(String sessionId, Stream stream) {
        final List<Session> connected;
        synchronized (LOCK) {
            if (!remoteStreams(sessionId).remove(stream)) {
                return;
            }
            connected = connectedTo(sessionId);
        }
        for (Session session : connected) {
            MAIN.post(() -> session.streamDropped(stream));
        }
    }

    /** Forgets every connected session and remote stream (for tests). */
    public static void reset() {
        synchronized (LOCK) {
            REMOTE_STREAMS.clear();
            CONNECTED.clear();
        }
    }

    private void streamReceived(Stream stream) {
        synchronized (LOCK) {
            if (state != State.CONNECTED) {
                return;
            }
        }
        if (listener != null) {
            listener.onStreamReceived(this, stream);
        }
    }

    private void streamDropped(Stream stream) {
        boolean subscribed = false;
        synchronized (LOCK) {
            if (state != State.CONNECTED) {
                return;
            }
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                if (subscribers.get(i).getStream() == stream) {
                    subscribers.remove(i);
                    subscribed = true;
                }
            }
        }
        if (subscribed && audioDevice != null) {
            audioDevice.stopRenderer();
        }
        if (listener != null) {
            listener.onStreamDropped(this, stream);
        }
    }

    private static List<Stream> remoteStreams(String sessionId) {
        List<Stream> streams = REMOTE_STREAMS.get(sessionId);
        if (streams == null) {
            streams = new ArrayList<>();
            REMOTE_STREAMS.put(sessionId, streams);
        }
        return streams;
    }

    private static List<Session> connectedTo(String sessionId) {
        List<Session> sessions = new ArrayList<>();
        for (Session session : CONNECTED) {
            if (session.sessionId.equals(sessionId)) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    private static String newStreamId() {
        // Ids count up as stream-1, stream-2 and so on across all sessions, while the SDK's stream
        // ids come from its servers.
        return "stream-" + nextStreamId++;
    }
}
