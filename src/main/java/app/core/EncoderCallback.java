/*
 * Forwards each encoded video frame to native code along with the stored native pointer; the
 * codec-specific info is not passed on.
 */
package app.core;

import com.solvidor.webrtc.EncodedImage;
import com.solvidor.webrtc.VideoEncoder;
import com.solvidor.webrtc.VideoEncoderWrapper;

public final class EncoderCallback implements VideoEncoder.Callback {
  private final long nativePointer;

  @Override
  public final void onEncodedFrame(EncodedImage image, VideoEncoder.CodecSpecificInfo info) {
    VideoEncoderWrapper.nativeOnEncodedFrame(this.nativePointer, image);
  }

  public EncoderCallback(long nativePointer) {
    this.nativePointer = nativePointer;
  }
}
