/*
 * Static hooks marked @CalledByNative for the WebRTC native layer to query a Java
 * VideoEncoderFactory.
 */
package app.core;

import com.solvidor.webrtc.CalledByNative;
import com.solvidor.webrtc.VideoCodecInfo;
import com.solvidor.webrtc.VideoEncoderFactory;

public final class EncoderFactoryUtil {
    @CalledByNative
    public static VideoCodecInfo[] getImplementations(VideoEncoderFactory factory) {
        return factory.getSupportedCodecs();
    }

    @CalledByNative
    public static VideoEncoderFactory.VideoEncoderSelector getEncoderSelector(VideoEncoderFactory factory) {
        return null;
    }
}
