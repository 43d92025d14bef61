/*
 * Takes raw pixel frames from native code, runs them through a MediaPipe graph, and hands each
 * rendered result back to native code as an I420 VideoFrame. In processFrameBuffer the bytes are
 * copied into an ARGB_8888 Bitmap and fed through BitmapConverter into the FrameProcessor graph.
 * The graph draws into a Surface backed by a SurfaceTextureHelper, whose sink converts each drawn
 * frame to I420 and passes it to the Callback. init must succeed before frames are accepted, and
 * close undoes it. The frameProcessorBusy flag drops input while a frame is still in the graph,
 * and the one-permit semaphore makes the sink and native Acquire/Release calls take turns.
 */
package com.solvidor.mltransformers;

import app.core.EglBaseFactory;
import app.core.EglManager;
import app.core.FrameProcessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.view.Surface;

import com.google.mediapipe.framework.AndroidAssetUtil;
import com.google.mediapipe.framework.Compat;
import com.google.mediapipe.framework.MediaPipeException;
import com.google.mediapipe.framework.SurfaceOutput;
import com.solvidor.webrtc.CalledByNative;
import com.solvidor.webrtc.ContextUtils;
import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.EglBase14;
import com.solvidor.webrtc.SurfaceTextureHelper;
import com.solvidor.webrtc.VideoFrame;
import com.solvidor.webrtc.VideoSink;
import com.solvidor.webrtc.YuvConverter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class MediapipeVideoFrameProcessor {

    /**
     * Receives the converted I420 frame, carrying the last rotation set in processFrameBuffer and
     * the timestamp of the rendered frame.
     */
    public interface Callback {
        void onVideoFrameTransformed(VideoFrame videoFrame);
    }

    public static final String LOGTAG = MediapipeVideoFrameProcessor.class.getName();

    /**
     * Given to FrameProcessor as the graph's input stream name, so the graph asset has to use this
     * name.
     */
    public static final String INPUT_STREAM = "input_video";
    public static final String OUTPUT_STREAM = "output_video";

    /**
     * Passed to nativeSetFlipY on the graph's surface output during init.
     */
    public static final boolean FLIP_FRAMES_VERTICALLY = true;
    /**
     * Buffer count handed to BitmapConverter.
     */
    public static final int NUM_BUFFERS = 2;

    /**
     * With one permit, only one transformed frame can be held between AcquireTransformedFrame and
     * ReleaseTransformedFrame at a time.
     */
    public static final int NUM_PERMITS = 1;

    /**
     * Set only at the end of init and cleared first in close, so repeat calls to either return
     * early, and processFrameBuffer ignores frames while it is false.
     */
    public boolean initialized = false;
    public Context context;
    public EglBase14 eglBase;
    public Surface surface;
    public EglManager eglManager;
    public Callback callback;

    public BitmapConverter converter;
    /**
     * Width and height start at 0 and rotation at -1, so the first real frame differs from them
     * and sets the texture size and rotation.
     */
    public int width = 0;
    public int height = 0;
    public int rotation = -1;
    public FrameProcessor frameProcessor;
    public SurfaceTextureHelper videoSurfaceOutputSurfaceTextureHelper;

    /**
     * Volatile because processFrameBuffer sets it on the caller's thread, while the output sink
     * clears it from the SurfaceTextureHelper callback.
     */
    public volatile boolean frameProcessorBusy = false;

    /**
     * Keeps the last input bitmap so the next frame can recycle it before allocating a new one.
     */
    public Bitmap inFlightBitmap;

    /**
     * Binds a native callback handle, so every transformed frame goes to
     * nativeOnVideoFrameTransformed with that handle.
     */
    @CalledByNative
    public static Callback createMediapipeVideoFrameProcessorCallback(long nativeVideoTransformerCallback) {
        return frame -> nativeOnVideoFrameTransformed(nativeVideoTransformerCallback, frame);
    }

    public Semaphore inFlightVideoFrameSemaphore;

    /**
     * Blocks until the single permit is free. If interrupted, it prints the stack trace and
     * returns without holding the permit.
     */
    @CalledByNative
    public void AcquireTransformedFrame() {
        try {
            inFlightVideoFrameSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @CalledByNative
    public void ReleaseTransformedFrame() {
        inFlightVideoFrameSemaphore.release();
    }

    /**
     * Stops the helper's listening first so no frame reaches the sink during teardown. It then
     * closes the converter, stops the graph only if it was started, and releases the surface and
     * EGL last. Errors from the first two graph calls go to errorListener, which init sets to
     * ignore them.
     */
    @CalledByNative
    public void close() {
        if (!initialized) return;
        initialized = false;

        videoSurfaceOutputSurfaceTextureHelper.stopListening();
        videoSurfaceOutputSurfaceTextureHelper.dispose();
        converter.close();
        // stop the graph only if it was started
        if (frameProcessor.started.get()) {
            try {
                frameProcessor.graph.SjijlWyQTFqerdGmit0f();
                frameProcessor.graph.luPr7QRkvTwwdmCUp39i();
            } catch (MediaPipeException e) {
                FrameProcessor.ErrorListener errorListener = frameProcessor.errorListener;
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
            try {
                frameProcessor.graph.bPOa4vb2ilRjiKGtdtyJ();
            } catch (MediaPipeException e) {
                // errors while tearing down the graph are ignored
            }
        }

        // Released only after the graph work above, because the graph output draws into this
        // surface.
        surface.release();
        surface = null;

        eglBase.release();

        videoSurfaceOutputSurfaceTextureHelper = null;
        eglBase = null;
    }

    @CalledByNative
    public void init(Callback callback, String sourceGraphMediapipeAssetName) {
        // Later calls return at once, so a different callback or graph asset passed to them is not
        // applied.
        if (initialized) return;
        // initialize member variables
        this.callback = callback;
        context = ContextUtils.getApplicationContext();
        // Gives MediaPipe's native side the application's asset manager so it can load the graph
        // asset by name.
        AndroidAssetUtil.initializeNativeAssetManager(context);

        eglBase = EglBaseFactory.createEglBase(EglBase.CONFIG_PLAIN);

        EglBase14.Context baseContext = (EglBase14.Context) eglBase.getEglBaseContext();
        EGLContext glContext = baseContext.getRawContext();
        // Wraps the EglBase's raw context, so the graph, the converter and the output helper share
        // one GL context.
        eglManager = new EglManager(glContext, null);
        // lazily resolve the native EGL context, making the manager's context current if needed
        if (eglManager.nativeContext == 0L) {
            // Saves the current EGL context, display and surfaces so they can be restored once the
            // native handle is read.
            javax.microedition.khronos.egl.EGLContext previousContext = eglManager.egl.eglGetCurrentContext();
            EGLDisplay previousDisplay = eglManager.egl.eglGetCurrentDisplay();
            EGLSurface previousDrawSurface = eglManager.egl.eglGetCurrentSurface(12377); // EGL_DRAW
            EGLSurface previousReadSurface = eglManager.egl.eglGetCurrentSurface(12378); // EGL_READ
            EGLSurface tempSurface = null;
            // Switches contexts only when a different context is current, making the manager's
            // context current on a 1x1 offscreen surface.
            if (previousContext != eglManager.eglContext) {
                tempSurface = eglManager.createOffscreenSurface(1, 1);
                eglManager.makeCurrent(tempSurface, tempSurface);
            }
            eglManager.nativeContext = Compat.getCurrentNativeEGLContext();
            EGL14.eglGetCurrentContext();
            // Restores the saved context before destroying the temporary surface, so that surface
            // is no longer current when it is destroyed.
            if (previousContext != eglManager.eglContext) {
                eglManager.egl.eglMakeCurrent(previousDisplay, previousDrawSurface, previousReadSurface, previousContext);
                eglManager.egl.eglDestroySurface(eglManager.eglDisplay, tempSurface);
            }
        }
        // Gets the native EGL handle read above, so the graph renders in the shared context.
        frameProcessor = new FrameProcessor(
                sourceGraphMediapipeAssetName,
                context,
                eglManager.nativeContext,
                INPUT_STREAM,
                OUTPUT_STREAM);
        frameProcessor.errorListener = new FrameProcessor.ErrorListener() {
            @Override
            public void onError(RuntimeException e) {
                // graph errors are ignored
            }
        };

        // Converts bitmaps using the shared eglContext and passes each result straight to
        // frameProcessor.
        converter = new BitmapConverter(
                eglManager.eglContext,
                NUM_BUFFERS);
        converter.setConsumer(frameProcessor);

        // setup SurfaceTextureHelper for holding Surface for output
        videoSurfaceOutputSurfaceTextureHelper =
                SurfaceTextureHelper.create(
                        "SurfaceTextureHelper",
                        eglBase.getEglBaseContext(),
                        false,
                        new YuvConverter(),
                        new SurfaceTextureHelper.FrameRefMonitor() {
                            @Override
                            public void onNewBuffer(VideoFrame.TextureBuffer textureBuffer) {
                            }

                            @Override
                            public void onRetainBuffer(VideoFrame.TextureBuffer textureBuffer) {
                            }

                            @Override
                            public void onReleaseBuffer(VideoFrame.TextureBuffer textureBuffer) {
                            }

                            // Only buffer destruction does anything: it asks for a garbage
                            // collection, and the other three hooks do nothing.
                            @Override
                            public void onDestroyBuffer(VideoFrame.TextureBuffer textureBuffer) {
                                System.gc();
                            }
                        });
        SurfaceTexture outputSurfaceTexture =
                videoSurfaceOutputSurfaceTextureHelper.getSurfaceTexture();
        // The graph output is pointed at this surface below, so each frame the graph draws comes
        // back through the sink in startListening.
        surface = new Surface(outputSurfaceTexture);

        videoSurfaceOutputSurfaceTextureHelper.startListening(
                new VideoSink() {
                    @Override
                    public void onFrame(VideoFrame videoFrame) {
                        // Takes the permit before touching the frame, so native code holding it
                        // through AcquireTransformedFrame delays the sink.
                        AcquireTransformedFrame();
                        if (MediapipeVideoFrameProcessor.this.callback == null) {
                            return;
                        }

                        // Copies the rendered GPU texture into a CPU I420 buffer for native code.
                        VideoFrame.Buffer buffer = videoFrame.getBuffer().toI420();
                        // retain I420 buffer beyond callback scope
                        buffer.retain();
                        MediapipeVideoFrameProcessor.this.callback.onVideoFrameTransformed(
                                new VideoFrame(
                                        buffer,
                                        rotation,
                                        videoFrame.getTimestampNs()
                                ));
                        // release buffer acquired in callback scope
                        buffer.release();
                        System.gc();
                        // Clearing the flag lets processFrameBuffer accept the next input. The
                        // permit is then returned for native code.
                        frameProcessorBusy = false;
                        ReleaseTransformedFrame();
                    }
                });

        SurfaceOutput flipOutput = frameProcessor.videoSurfaceOutput;
        flipOutput.nativeSetFlipY(flipOutput.SjijlWyQTFqerdGmit0f.SjijlWyQTFqerdGmit0f, FLIP_FRAMES_VERTICALLY);
        SurfaceOutput surfaceOutput = frameProcessor.videoSurfaceOutput;
        // Points the graph's output stream at the surface built above.
        surfaceOutput.nativeSetSurface(surfaceOutput.JqMglIEpHsoCvIqb5WoZ.JqMglIEpHsoCvIqb5WoZ(),
                surfaceOutput.SjijlWyQTFqerdGmit0f.SjijlWyQTFqerdGmit0f, surface);

        // Created before initialized becomes true. Frames enter the graph only once it is true, so
        // the sink finds the semaphore already made.
        inFlightVideoFrameSemaphore = new Semaphore(NUM_PERMITS);
        initialized = true;
    }

    /**
     * Drops the frame when not initialized, when given null bytes, or while the previous frame is
     * still in the graph. The bytes must hold at least width*height*4 bytes of ARGB_8888 data, for
     * example 1280x720 needs 3,686,400.
     */
    @CalledByNative
    public void processFrameBuffer(byte []frameBytes, int length, int frameWidth, int frameHeight, int frameRotationDegrees) {
            // filter out invalid flows
            if (!initialized) return;
            if (frameBytes == null) return;
            if (frameProcessorBusy) return;

            // reallocate texture buffer only if frame size changes
            if (width != frameWidth | height != frameHeight) {
                width = frameWidth;
                height = frameHeight;
                videoSurfaceOutputSurfaceTextureHelper.setTextureSize(width, height);
            }
            // set the rotation parameter used by the video pipeline
            if (rotation != frameRotationDegrees) {
                rotation = frameRotationDegrees;
                videoSurfaceOutputSurfaceTextureHelper.setFrameRotation(rotation);
            }

            // Recycles the previous frame's bitmap so at most one input bitmap is kept.
            if (inFlightBitmap != null) {
                inFlightBitmap.recycle();
                inFlightBitmap = null;
                System.gc();
            }

            inFlightBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ByteBuffer buffer =
                    ByteBuffer.wrap(frameBytes, 0, length);
            buffer.rewind();
            // Copies pixels starting from position 0 after the rewind. If the buffer is too short
            // this throws before the busy flag is set, so the flag stays false.
            inFlightBitmap.copyPixelsFromBuffer(buffer);
            // Set before the converter takes the bitmap, so the sink cannot clear it first. An
            // exception from the converter clears it again.
            frameProcessorBusy = true;
            try {
                converter.onFrame(inFlightBitmap);
            } catch (RuntimeException e) {
                frameProcessorBusy = false;
                throw e;
            }
    }


    /**
     * Native entry point that delivers the transformed frame to the callback behind the given
     * handle.
     */
    public native static void nativeOnVideoFrameTransformed(long nativeVideoTransformerCallback, VideoFrame videoFrame);
}
