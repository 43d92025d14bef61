/*
 * Static no-op fallbacks for seven PeerConnection.Observer callbacks, each taking the observer
 * first and the event data after it. The CalledByNative annotation marks them as entry points
 * reached from native code, so their names and parameter lists have to stay as they are. Every
 * body is empty, so an event that arrives through one of these methods is dropped without any
 * handler running.
 */
package app.core;

import com.solvidor.webrtc.CalledByNative;
import com.solvidor.webrtc.CandidatePairChangeEvent;
import com.solvidor.webrtc.IceCandidateErrorEvent;
import com.solvidor.webrtc.MediaStream;
import com.solvidor.webrtc.PeerConnection;
import com.solvidor.webrtc.RtpReceiver;
import com.solvidor.webrtc.RtpTransceiver;

public final class PeerObserverDefaults {
    /**
     * Like the other six, keeps no reference to its arguments and changes no state.
     */
    @CalledByNative("Observer")
    public static void onAddTrack(PeerConnection.Observer observer, RtpReceiver receiver, MediaStream[] streams) {
    }

    @CalledByNative("Observer")
    public static void onConnectionChange(PeerConnection.Observer observer, PeerConnection.PeerConnectionState state) {
    }

    @CalledByNative("Observer")
    public static void onIceCandidateError(PeerConnection.Observer observer, IceCandidateErrorEvent iceCandidateErrorEvent) {
    }

    @CalledByNative("Observer")
    public static void onRemoveTrack(PeerConnection.Observer observer, RtpReceiver receiver) {
    }

    @CalledByNative("Observer")
    public static void onSelectedCandidatePairChanged(PeerConnection.Observer observer, CandidatePairChangeEvent candidatePairChangeEvent) {
    }

    @CalledByNative("Observer")
    public static void onStandardizedIceConnectionChange(PeerConnection.Observer observer, PeerConnection.IceConnectionState iceConnectionState) {
    }

    @CalledByNative("Observer")
    public static void onTrack(PeerConnection.Observer observer, RtpTransceiver rtpTransceiver) {
    }
}
