/*
 * Base class for a camera source. Subclasses implement start and stop, and report start, stop and
 * each captured frame through the listener.
 */
package com.solvidor.mltransformers;

import android.app.Activity;

import com.solvidor.webrtc.VideoFrame;

public abstract class VideoCapturer {

    /**
     * Null until setVideoCapturerListener is called, so subclasses have to check it before
     * reporting.
     */
    public VideoCapturerListener videoCapturerListener;

    public void setVideoCapturerListener(VideoCapturerListener videoCapturerListener) {
        this.videoCapturerListener = videoCapturerListener;
    }

    public enum CameraFacing {
        FRONT,
        BACK
    }

    public VideoCapturer.CameraFacing cameraFacing;

    public abstract void startCamera(Activity activity, CameraFacing cameraFacing, int width, int height, int fps);

    public abstract void stopCamera();

    public interface VideoCapturerListener {
        void onCameraStarted();
        void onCameraStopped();
        void onFrameCaptured(VideoFrame frame);
    }
}
