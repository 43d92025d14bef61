/*
 * Runs a video call over an OpenTok session with one local publisher and at most one remote
 * subscriber. connect builds and connects the session, and every later step happens in the SDK
 * callbacks that this object receives for the session, the publisher and the subscriber.
 * onConnected publishes the camera into publisherContainer, and onStreamReceived shows the first
 * remote stream in subscriberContainer. Reconnect, stream-drop and recoverable error events are
 * forwarded to the VideoCallListener. connect must run before any callback arrives, because the
 * lateinit containers are set only there.
 */
package app.core

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit

class VideoCallSession(val context: Context) : VideoCallControl,
    Session.SessionListener,
    PublisherKit.PublisherListener, SubscriberKit.SubscriberListener,
    Session.ReconnectionListener {

    /**
     * These three stay null until connect, onConnected and onStreamReceived fill them in, so the
     * control methods do nothing until then.
     */
    var session: Session? = null
    var publisher: Publisher? = null
    var subscriber: Subscriber? = null
    lateinit var publisherContainer: ViewGroup
    lateinit var subscriberContainer: ViewGroup
    var listener: VideoCallListener? = null

    /**
     * Calls made before onConnected stores the publisher are dropped, not queued.
     */
    override fun setAudioEnabled(enabled: Boolean) {
        publisher?.publishAudio = enabled
    }

    override fun setVideoEnabled(enabled: Boolean) {
        publisher?.publishVideo = enabled
    }

    /**
     * This only starts connecting; publishing waits for the onConnected callback.
     */
    override fun connect(
        publisherContainer: ViewGroup,
        subscriberContainer: ViewGroup,
        sessionId: String,
        token: String,
        listener: VideoCallListener
    ) {
        this.publisherContainer = publisherContainer
        this.subscriberContainer = subscriberContainer
        this.listener = listener

        // OpenTok API key per build mode, in the declaration order of the build modes
        val apiKey = when (BuildConfig.buildMode.ordinal) {
            0 -> "<OPENTOK_API_KEY_1>"
            1 -> "<OPENTOK_API_KEY_2>"
            2 -> "<OPENTOK_API_KEY_3>"
            else -> throw NoWhenBranchMatchedException()
        }

        val sessionOptions = TextureViewSessionOptions()
        val session: Session = Session.Builder(context,
            apiKey, sessionId
        ).sessionOptions(sessionOptions).build()
        // The listener is registered before connect so that the onConnected callback reaches this
        // object.
        session.setSessionListener(this)
        session.connect(token)

        this.session = session

    }

    override fun stop() {
        session?.onPause()
        session?.disconnect()
    }

    override fun onConnected(session: Session) {
        logD("onConnected: Connected to session: " + session.sessionId)

        // Create a publisher
        val publisher: Publisher =
            Publisher.Builder(context).resolution(Publisher.CameraCaptureResolution.HIGH_1080P)
                .build()
        publisher.setPublisherListener(this)
        // Configure publisher rendering mode
        publisher.renderer.setStyle(
            "STYLE_VIDEO_SCALE",
            "STYLE_VIDEO_FILL"
        )

        // The view goes into the container before the listener receives it.
        publisherContainer.addView(publisher.view)

        listener?.onConnected(publisher.view)

        // Setting a media overlay z-order puts a GL-rendered publisher view above other surface
        // views in the window.
        if (publisher.view is GLSurfaceView) {
            val gLView = publisher.view as GLSurfaceView
            gLView.setZOrderMediaOverlay(true)
        }

        // Publish to the session
        this.session?.publish(publisher)
        // The field is assigned only after publishing, so setAudioEnabled and setVideoEnabled take
        // effect from here on.
        this.publisher = publisher
    }

    override fun onDisconnected(session: Session) {
        logD("onDisconnected: Disconnected from session: " + session.sessionId)
    }

    /**
     * Only recoverable errors reach the listener, with true for session and publisher errors and
     * false for subscriber errors; every error is logged.
     */
    override fun onError(session: Session, opentokError: OpentokError) {
        if (opentokError.isRecoverable()) {
            listener?.onError(opentokError.toErrorMessage(), true)
        }
        logD(
            "onError: " + opentokError.errorDomain + " : " +
                    opentokError.errorCode + " - " + opentokError.message + " in session: " + session.sessionId
        )
    }

    override fun onReconnected(session: Session?) {
        listener?.onSessionReconnected()
    }

    override fun onReconnecting(session: Session?) {
        listener?.onSessionReconnecting()
    }

    override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
        logD("onStreamCreated: Publisher Stream Created. Own stream " + stream.streamId)


    }

    /**
     * When the local published stream ends, the remote subscriber is forgotten and its view
     * cleared.
     */
    override fun onStreamDestroyed(publisherKit: PublisherKit?, stream: Stream) {
        logD("onStreamDestroyed: Publisher Stream Destroyed. Own stream " + stream.streamId)
        if (subscriber != null) {
            subscriber = null
            subscriberContainer.removeAllViews()
        }
    }

    /**
     * A dropped remote stream ends the whole call: the listener is told first, then the session is
     * paused and disconnected, then the subscriber view is removed.
     */
    override fun onStreamDropped(session: Session, stream: Stream) {
        logD("onStreamDropped: Stream Dropped: " + stream.streamId + " in session: " + session.sessionId)

        listener?.onStreamDropped()
        this.session?.onPause()
        this.session?.disconnect()

        if (subscriber != null) {
            subscriber = null
            subscriberContainer.removeAllViews()

        }
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        logD("onStreamReceived: New Stream Received " + stream.streamId + " in session: " + session.sessionId)

        // Only the first stream is shown; with two remote streams, the second is ignored while the
        // first subscriber is held.
        if (subscriber == null) {
            val subscriber: Subscriber = Subscriber.Builder(context, stream).build()
            subscriber.renderer.setStyle(
                "STYLE_VIDEO_SCALE",
                "STYLE_VIDEO_FILL"
            )
            subscriber.setSubscriberListener(this)
            session.subscribe(subscriber)
            subscriberContainer.addView(subscriber.view)
            this.subscriber = subscriber
        }
    }

    /**
     * run { } discards the result so the method returns Unit, and nothing happens before a
     * publisher exists.
     */
    override fun switchCamera() = publisher?.cycleCamera().run { }

    /**
     * Subscriber connect and disconnect events are only logged.
     */
    override fun onDisconnected(subscriberKit: SubscriberKit) {
        logD("onDisconnected: Subscriber disconnected. Stream: " + subscriberKit.stream.streamId)
    }

    override fun onError(subscriberKit: SubscriberKit, opentokError: OpentokError) {
        if (opentokError.isRecoverable()) {
            listener?.onError(opentokError.toErrorMessage(), false)
        }
        logD(
            "onError: " + opentokError.errorDomain + " : " +
                    opentokError.errorCode + " - " + opentokError.message
        )
    }

    override fun onError(publisherKit: PublisherKit?, opentokError: OpentokError) {
        if (opentokError.isRecoverable()) {
            listener?.onError(opentokError.toErrorMessage(), true)
        }
        logD(
            "onError: " + opentokError.errorDomain + " : " +
                    opentokError.errorCode + " - " + opentokError.message
        )
    }

    override fun onConnected(subscriberKit: SubscriberKit) {
        logD("onConnected: Subscriber connected. Stream: " + subscriberKit.stream.streamId)
    }
}
