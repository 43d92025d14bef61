/*
 * Turns Bitmaps into GL textures on a dedicated render thread and hands each frame to every
 * registered FrameConsumer. The constructor starts that thread and blocks until it is ready or has
 * died; close quits and joins it. onFrame only posts to the thread's handler, so upload, dispatch
 * and texture deletion run on the thread owning the GL context. The next upload first waits until
 * the previous frame is released.
 */
package com.solvidor.mltransformers;

import app.core.FrameConsumer;
import app.core.ReleaseCallback;
import app.core.RenderThreadBase;
import app.core.TextureFrame;
import app.core.TextureUtils;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

public class BitmapConverter implements OnFrameAvailableListener {

    public static final String TAG = BitmapConverter.class.getName();
    public static final String THREAD_NAME = "BitmapConverter";
    public static final int DEFAULT_NUM_BUFFERS = 2;
    public RenderThread thread;

    /**
     * Recorded by the temporary uncaught-exception handler during construction; if it is non-null
     * when waiting ends, the constructor quits the thread and throws.
     */
    public Throwable startupException = null;

    public BitmapConverter(EGLContext drawContext) {
        this(drawContext, DEFAULT_NUM_BUFFERS);
    }

    public BitmapConverter(EGLContext drawContext, int numBuffers) {
        thread = new RenderThread(drawContext, numBuffers);
        thread.setName(THREAD_NAME);
        // The while loop below rechecks startupException, so a notify fired before wait starts is
        // not lost and spurious wakeups are ignored.
        final Object waitForThreadStartupLock = new Object();
        thread.setUncaughtExceptionHandler(
                (Thread th, Throwable err) -> {
                    synchronized (waitForThreadStartupLock) {
                        startupException = err;
                        waitForThreadStartupLock.notify();
                    }
                });

        thread.start();

        try {
            // On a false result, wait until the handler records the exception before deciding.
            if (!thread.waitUntilReady()) {
                synchronized(waitForThreadStartupLock) {
                    while (startupException == null) {
                        waitForThreadStartupLock.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restore the interrupt flag before wrapping, so callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        // Later failures on the thread are no longer captured here; setUncaughtExceptionHandler
        // installs a lasting handler.
        thread.setUncaughtExceptionHandler(null);
        if(startupException != null) {
            thread.quitSafely();
            throw new RuntimeException(startupException);
        }
    }

    /**
     * quitSafely lets already posted frames finish before the loop ends; join then waits for the
     * thread to end.
     */
    public void close() {
        if (thread == null) {
            return;
        }
        thread.quitSafely();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler ueh) {
        thread.setUncaughtExceptionHandler(ueh);
    }

    public void setConsumer(FrameConsumer consumer) {
        thread.setConsumer(consumer);
    }

    public void addConsumer(FrameConsumer consumer) {
        thread.addConsumer(consumer);
    }

    public void removeConsumer(FrameConsumer consumer) {
        thread.removeConsumer(consumer);
    }

    @Override
    public void onFrame(Bitmap frame) {
        thread.onFrame(frame);
    }

    public static class RenderThread extends RenderThreadBase implements OnFrameAvailableListener {
        public int destinationWidth = 0;
        public int destinationHeight = 0;
        /**
         * Guarded by its own monitor; renderNext holds it through a whole upload and dispatch, so
         * the set methods block meanwhile.
         */
        public final List<FrameConsumer> consumers;
        /**
         * Last frame handed to consumers; replaced only after it is released, and its texture
         * deleted in releaseGl if still set at shutdown.
         */
        public PoolTextureFrame inFlightAppTextureFrame;

        public RenderThread(EGLContext drawContext, int numBuffers) {
            super(drawContext);
            consumers = new ArrayList<>();
        }

        public void setConsumer(FrameConsumer consumer) {
            synchronized (consumers) {
                consumers.clear();
                consumers.add(consumer);
            }
        }

        public void addConsumer(FrameConsumer consumer) {
            synchronized (consumers) {
                consumers.add(consumer);
            }
        }

        public void removeConsumer(FrameConsumer consumer) {
            synchronized (consumers) {
                consumers.remove(consumer);
            }
        }

        @Override
        public void prepareGl() {
            super.prepareGl();
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        }

        /**
         * Deletes the frame's GL texture; it needs the render thread's current context, which is
         * why release paths post it through the handler.
         */
        public static void teardownFrame(TextureFrame appTextureFrame) {
            int textureId = appTextureFrame.getTextureName();
            int[] textures  = { textureId };
            GLES20.glDeleteTextures(1, textures, 0);
        }

        private void waitUntilReleased(TextureFrame frame) {
            try {
                frame.waitUntilReleasedWithGpuSync();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        }

        @Override
        public void releaseGl() {
            if (inFlightAppTextureFrame != null) {
                teardownFrame(inFlightAppTextureFrame);
            }
            super.releaseGl();
        }

        @Override
        public void onFrame(Bitmap frame) {
            // May be called from any thread; posting queues each bitmap so renders run one at a
            // time on the render thread in arrival order.
            handler.post(() -> renderNext(frame));
        }

        public void renderNext(Bitmap b) {

            if (b == null) {
                return;
            }

            synchronized (consumers) {
                if (inFlightAppTextureFrame != null) {
                    // Blocks the render thread until consumers let go of the previous frame,
                    // including its GPU sync, before a new texture replaces it.
                    waitUntilReleased(inFlightAppTextureFrame);
                    inFlightAppTextureFrame = null;
                    System.gc();
                }

                int oesTextureId = TextureUtils.uploadBitmap(b);
                destinationWidth = b.getWidth();
                destinationHeight = b.getHeight();

                inFlightAppTextureFrame =
                        new PoolTextureFrame(
                                oesTextureId, destinationWidth, destinationHeight);

                inFlightAppTextureFrame.setTimestamp(
                        System.currentTimeMillis());

                // Each non-null consumer gets its own setInUse call before receiving the frame, so
                // two consumers mark it twice; null entries are skipped.
                for (FrameConsumer thisConsumer: consumers) {
                    if (thisConsumer != null) {
                        inFlightAppTextureFrame.setInUse();
                        thisConsumer.onTextureFrame(inFlightAppTextureFrame);
                    }
                }

            }
        }

        /**
         * Called from whatever thread releases the frame; the deletion is posted so it runs with
         * the render thread's GL context.
         */
        public synchronized void poolFrameReleased(
                PoolTextureFrame appTextureFrame) {
            handler.post(() -> teardownFrame(appTextureFrame));
        }

        public class PoolTextureFrame extends TextureFrame {

            public PoolTextureFrame(int textureName, int width, int height) {
                super(textureName, width, height);
            }

            @Override
            public void release(ReleaseCallback releaseCallback) {
                super.release(releaseCallback);
                poolFrameReleased(this);
            }

            @Override
            public void release() {
                super.release();
                poolFrameReleased(this);
            }
        }
    }
}
