package com.solvidor.mltransformers;

import app.core.CameraXPreview;
import app.core.CameraXPreviewHelper;
import app.core.LifecycleOwner;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Size;

import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.SurfaceTextureHelper;
import com.solvidor.webrtc.VideoFrame;
import com.solvidor.webrtc.VideoSink;

/**
 * An implementation of VideoCapturer that uses CameraX to capture video,
 * using OpenGL to hand the buffer back.
 */
public class CameraXVideoCapturer extends VideoCapturer implements CameraXPreview.Listener, VideoSink {

    public static final String LOGTAG = CameraXVideoCapturer.class.getName();

    public enum State {
        CREATED,
        STARTED,
        STOPPED,
        DISPOSED;
    }

    public EglBase.Context sharedContext;
    public SurfaceTextureHelper surfaceTextureHelper;
    public SurfaceTexture surfaceTexture;
    public CameraXPreviewHelper cameraXPreviewHelper;

    public State state;

    /**
     * Creates an instance of CameraXVideoCapturer
     * @param sharedContext the shared EGL context
     */
    public CameraXVideoCapturer(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
        this.cameraXPreviewHelper = new CameraXPreviewHelper();
        this.surfaceTextureHelper = SurfaceTextureHelper.create(LOGTAG, sharedContext);
        this.surfaceTexture = this.surfaceTextureHelper.getSurfaceTexture();

        this.state = State.CREATED;
    }

    /**
     * Cleans up resources
     */
    public void dispose() {
        // A running camera is stopped first, so the surface is released only after capture ends. A
        // second call does nothing.
        if (this.state == State.STARTED) {
            this.stopCamera();
        }

        if (this.state == State.DISPOSED) {
            return;
        }

        this.surfaceTexture.release();
        this.surfaceTextureHelper.dispose();

        // Remove references so they can be garbage collected
        this.surfaceTexture = null;
        this.surfaceTextureHelper = null;
        this.cameraXPreviewHelper = null;

        this.state = State.DISPOSED;
    }

    /**
     * Starts capturing. The `activity` argument must also be a LifecycleOwner.
     *
     * @param activity the Activity, which is also used as LifecycleOwner
     * @param cameraId specifies which camera to use
     * @param width the desired width
     * @param height the desired height
     * @param frameRate the desired number of frames per second
     */
    @Override
    public void startCamera(Activity activity, CameraFacing cameraId, int width, int height, int frameRate) {
        // Ignored while started or after dispose; starting again from STOPPED is allowed.
        if (this.state != State.STARTED && this.state != State.DISPOSED) {
            this.surfaceTextureHelper.setTextureSize(width, height);
            this.surfaceTextureHelper.startListening(this);

            CameraXPreview.Facing facing =
                cameraId == CameraFacing.FRONT ? CameraXPreview.Facing.FRONT : CameraXPreview.Facing.BACK;

            // Throws ClassCastException if the activity is not a LifecycleOwner.
            LifecycleOwner lifecycleOwner = (LifecycleOwner)activity;
            ((CameraXPreview) this.cameraXPreviewHelper).onCameraStartedListener = this;

            this.cameraXPreviewHelper.start(
                activity,
                lifecycleOwner,
                facing,
                this.surfaceTexture,
                new Size(width, height),
                frameRate);

            this.state = State.STARTED;
        }
    }

    /**
     * Requests to stop capturing
     */
    @Override
    public void stopCamera() {
        // Acts only in the STARTED state, so repeated calls are harmless.
        if (this.state == State.CREATED || this.state == State.STOPPED || this.state == State.DISPOSED) {
            return;
        }

        // Frame delivery is stopped before the listener is told the camera stopped.
        this.surfaceTextureHelper.stopListening();

        if (this.videoCapturerListener != null) {
            this.videoCapturerListener.onCameraStopped();
        }

        this.cameraXPreviewHelper.stop();
        this.state = State.STOPPED;
    }

    //// CameraXPreview.Listener implementation

    /**
     * Called when the camera starts; keeps the given SurfaceTexture
     * and notifies the listener.
     *
     * @param surfaceTexture to be used
     */
    public void onCameraStarted(SurfaceTexture surfaceTexture) {
        // Replaces the texture kept here with the one the preview reports; dispose releases this
        // one.
        this.surfaceTexture = surfaceTexture;
        if (this.videoCapturerListener == null) {
            return;
        }

        this.videoCapturerListener.onCameraStarted();
    }

    //// VideoSink implementation

    /**
     * Passes the captured frame on to the VideoCapturerListener, if one is set.
     * @param videoFrame received videoFrame
     */
    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Frames are dropped while no listener is set.
        if (this.videoCapturerListener == null) {
            return;
        }

        this.videoCapturerListener.onFrameCaptured(videoFrame);
    }
}
