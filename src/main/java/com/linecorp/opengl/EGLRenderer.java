/*
 * Base class for a renderer that runs a native EGL context on its own looper thread, drawing to a
 * window surface or, when there is none, to a pixel buffer. startThread or attachSurface starts
 * that thread and blocks until initRenderThread has created the context and drawn one frame;
 * lifecycle events reach the listener on the main thread through EventHandler. scheduleRender
 * requests frames: it raises a pending count under frameLock and posts either a choreographer
 * frame callback or a handler runnable. Each callback renders and posts itself again while frames
 * remain. The surface callbacks set surfaceDestroyed, and the next renderFrame then tears
 * everything down and quits the looper.
 */
package com.linecorp.opengl;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.Surface;

import com.linecorp.opengl.jni.EGLRendererJNI;
import com.linecorp.opengl.util.FpsLimiter;
import com.linecorp.opengl.util.PresentationClock;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class EGLRenderer {

    /**
     * Message codes for eventHandler; any other code goes to onCustomMessage.
     */
    private static final int MSG_INITIALIZE = 0;
    private static final int MSG_INITIALIZE_DONE = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_DESTROYED = 3;

    public interface OnInitializeListener {
        void onInitialize();

        void onReady();

        void onError(Throwable throwable);

        void onRelease();
    }

    public String label;

    /**
     * Holds tasks given to runOnRenderThread before the handler exists. initRenderThread posts
     * them once the context has been made.
     */
    public final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Handler on the render thread's looper. It is null before the thread starts and after
     * teardown or failed setup; scheduleRender and runOnRenderThread check for that.
     */
    public Handler handler;
    /**
     * Set on the render thread, because Choreographer.getInstance belongs to the calling thread's
     * looper.
     */
    public Choreographer choreographer;
    /** GL_EXTENSIONS of this renderer's context, read once. */
    public String glExtensions;

    /**
     * useVsync keeps exactly one of these two callbacks non-null.
     */
    public EGLRendererVsyncRenderCallback vsyncRenderCallback;

    public EGLRendererNormalRenderCallback normalRenderCallback;

    public final Object frameLock = new Object();
    /**
     * Number of frames still to render, read and written only under frameLock. scheduleRender
     * raises it and each render callback lowers it by one.
     */
    public int pendingFrames = 0;

    /**
     * Size requested by setSize. sizeChanged tells the next renderFrame to compare it with the
     * rendered size.
     */
    public int targetWidth, targetHeight;
    public boolean sizeChanged = false;

    public Surface surface;
    /**
     * startThread sets this to 1x1, which becomes the pixel buffer size when no surface is
     * attached.
     */
    public int surfaceWidth, surfaceHeight;
    /**
     * Set by the surface callbacks. The next renderFrame sees surfaceDestroyed and tears down;
     * surfaceLost also makes that teardown release the Surface.
     */
    public boolean surfaceDestroyed = false;
    public boolean surfaceLost = false;

    public final EGLRendererCore core;
    public final PresentationClock clock;
    public final FpsLimiter fpsLimiter;

    /**
     * Size of the EGL surface in use. It is read from native code after creation and updated on
     * each resize.
     */
    public int renderedWidth, renderedHeight;

    public final OnInitializeListener listener;
    public final EventHandler eventHandler;

    public EGLRenderer(final OnInitializeListener listener) {
        final Looper mainLooper = Looper.getMainLooper();
        this.core = new EGLRendererCore();
        this.clock = new PresentationClock();
        this.fpsLimiter = new FpsLimiter();

        this.listener = listener;
        this.eventHandler = new EventHandler(mainLooper);

        // Starts in vsync mode, so the render thread fetches a choreographer when it starts.
        useVsync(true);
    }

    /**
     * Starts a render thread with no surface, so initRenderThread builds a 1x1 pixel buffer. The
     * caller blocks until setup succeeds or gives up.
     */
    public final void startThread() {
        final ConditionVariable variable = new ConditionVariable();

        synchronized (this) {
            surface = null;
            surfaceWidth = 1;
            surfaceHeight = 1;

            new EGLRenderer$3(this, variable).start();
        }


        // Unblocks when initRenderThread leaves its setup block. The render thread's looper keeps
        // running after this returns.
        variable.block();
    }

    /**
     * Same as startThread, but keeps the given surface so initRenderThread creates a window
     * surface from it. Each call starts a new thread.
     */
    public final void attachSurface(final Surface surface) {
        final ConditionVariable variable = new ConditionVariable();

        synchronized (this) {
            this.surface = surface;

            new Thread("EGLRenderer") {
                @Override
                public final void run() {
                    Looper.prepare();
                    handler = new Handler(Looper.myLooper());

                    if (vsyncRenderCallback != null) {
                        choreographer = Choreographer.getInstance();
                    }

                    initRenderThread(EGLRenderer.this, variable);
                }
            }.start();
        }

        variable.block();
    }

    /**
     * Called on the render thread after a resize has changed the rendered size.
     */
    public abstract void onViewportChanged(final int width, final int height);

    /**
     * Decides whether a frame is actually drawn. force is true only for the first frame, which
     * initRenderThread renders.
     */
    public abstract boolean shouldRender(final boolean force);

    /**
     * Called once under the renderer lock, with the size read from the new native context. An
     * exception here takes the error path.
     */
    public abstract void onSurfaceSizeChanged(final int width, final int height) throws Exception;

    /**
     * Called during teardown, under the renderer lock, before the native context is released.
     */
    public abstract void releaseResources();

    /**
     * Receives eventHandler messages whose code is none of the four lifecycle codes, on the main
     * thread.
     */
    public abstract void onCustomMessage(final Message message);

    // Runs on the render thread: creates the EGL context, renders the first frame and
    // then enters the looper. The waiting caller is released on every exit path.
    public static void initRenderThread(final EGLRenderer renderer,
                                        final ConditionVariable variable) {
        try {
            Message message;
            // Sent before any work, so onInitialize reaches the main thread ahead of onReady or
            // onError.
            message = renderer.eventHandler.obtainMessage(MSG_INITIALIZE);
            renderer.eventHandler.sendMessage(message);

            synchronized (renderer) {
                // If the surface was destroyed before setup, the thread ends with no context, no
                // further message and no looper.
                if (renderer.surfaceDestroyed) {
                    return;
                }

                if (renderer.surface == null) {
                    // A non-positive size skips setup the same way, without any message.
                    if (renderer.surfaceWidth <= 0 || renderer.surfaceHeight <= 0) {
                        return;
                    }

                    renderer.core.createPixelBuffer(renderer.surfaceWidth, renderer.surfaceHeight);
                } else {
                    renderer.core.createWithSurface(renderer.surface);
                }

                renderer.renderedWidth = EGLRendererJNI.getWidth(renderer.core.instance);
                renderer.renderedHeight = EGLRendererJNI.getHeight(renderer.core.instance);
                renderer.onSurfaceSizeChanged(renderer.renderedWidth, renderer.renderedHeight);

                // Reset the presentation clock and start it.
                final PresentationClock clock = renderer.clock;
                clock.timeNanos = 0L;
                clock.startNanos = System.nanoTime();
                // The clock is not running on a first start, so startNanos is set again from
                // timeNanos, which is zero here. Both assignments leave startNanos at about now.
                if (!clock.running) {
                    final long elapsed = clock.timeNanos;
                    clock.startNanos = System.nanoTime() - elapsed;
                    clock.running = true;
                }

                Runnable runnable;
                // Tasks queued before the handler existed are posted in order and run once the
                // looper starts.
                runnable = renderer.pendingTasks.poll();
                while (runnable != null) {
                    renderer.handler.post(runnable);
                    runnable = renderer.pendingTasks.poll();
                }

                // The first frame is forced. A false result means renderFrame has already torn the
                // renderer down.
                if (!renderer.renderFrame(true)) {
                    return;
                }
            }

            // onReady is sent only after the first frame has rendered.
            message = renderer.eventHandler.obtainMessage(MSG_INITIALIZE_DONE);
            renderer.eventHandler.sendMessage(message);
        } catch (final Throwable e) {
            // Setup failed, so the native context is released and the looper is never entered.
            synchronized (renderer) {
                if (renderer.core.created) {
                    EGLRendererJNI.release(renderer.core.instance);
                    renderer.core.created = false;
                }
                renderer.handler = null;
                renderer.choreographer = null;
            }
            final Message message = renderer.eventHandler.obtainMessage(MSG_ERROR, e);
            renderer.eventHandler.sendMessage(message);
            return;
        } finally {
            variable.open();
        }

        // Starts the render callback loop. Only successful setup reaches this point, because every
        // other path returns.
        if (renderer.vsyncRenderCallback != null) {
            renderer.choreographer.postFrameCallback(renderer.vsyncRenderCallback);
        } else {
            renderer.handler.post(renderer.normalRenderCallback);
        }

        // Blocks until renderFrame quits this looper during teardown.
        Looper.loop();
    }

    /**
     * Raises the pending count to at least frameCount, and posts a callback only if nothing was
     * pending; otherwise the running callback picks up the new count. Example: with 0 pending, a
     * call with 3 sets 3 and posts, and a later call with 1 leaves 3 and posts nothing.
     */
    public final void scheduleRender(final int frameCount) {
        final boolean result;
        synchronized (frameLock) {
            result = pendingFrames <= 0;

            if (pendingFrames < frameCount) {
                pendingFrames = frameCount;
            }
        }

        if (result) {
            // With no render thread, the count is updated but nothing is posted.
            if (handler == null) {
                return;
            }

            final EGLRendererVsyncRenderCallback callback = vsyncRenderCallback;
            if (callback != null) {
                if (choreographer == null) {
                    // The choreographer must come from the render thread's looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            choreographer = Choreographer.getInstance();
                            choreographer.postFrameCallback(callback);
                        }
                    });
                } else {
                    choreographer.postFrameCallback(callback);
                }
            } else {
                handler.post(normalRenderCallback);
            }
        }
    }

    /**
     * A zero width or height is ignored. Otherwise three frames are requested, and the next
     * renderFrame applies the new size.
     */
    public final synchronized void setSize(final int width, final int height) {
        if (width != 0 && height != 0) {
            targetWidth = width;
            targetHeight = height;

            sizeChanged = true;
            scheduleRender(3);
        }
    }

    /**
     * Switches render mode by replacing the callbacks. If vsync is turned on later, scheduleRender
     * fetches the choreographer on the render thread.
     */
    public final synchronized void useVsync(final boolean useVsync) {
        if (useVsync) {
            vsyncRenderCallback = new EGLRendererVsyncRenderCallback();
            normalRenderCallback = null;
        } else {
            vsyncRenderCallback = null;
            normalRenderCallback = new EGLRendererNormalRenderCallback();
        }
    }

    /**
     * Runs the task at once when called on the render thread and posts it otherwise. With no
     * handler yet, it queues the task for initRenderThread.
     */
    public final synchronized void runOnRenderThread(Runnable task) {
        if (handler == null) {
            pendingTasks.add(task);
            return;
        }

        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * Each choreographer frame uses up one pending frame and renders. It posts itself for the next
     * vsync only while frames remain and the renderer is alive. Example: 3 pending gives three
     * renders, then the loop stops at 0.
     */
    public class EGLRendererVsyncRenderCallback implements Choreographer.FrameCallback {
        @Override
        public final void doFrame(final long frameTimeNanos) {
            final boolean renderWasPending;
            synchronized (frameLock) {
                if (pendingFrames > 0) {
                    pendingFrames--;
                }
                renderWasPending = pendingFrames > 0;
            }

            if (!renderFrame(false)) {
                return;
            }

            if (renderWasPending && choreographer != null) {
                choreographer.postFrameCallback(this);
            }
        }
    }

    /**
     * Same countdown as the vsync callback, but it posts itself to the handler instead of waiting
     * for vsync.
     */
    public class EGLRendererNormalRenderCallback implements Runnable {
        @Override
        public final void run() {
            final boolean renderWasPending;
            synchronized (frameLock) {
                if (pendingFrames > 0) {
                    pendingFrames--;
                }
                renderWasPending = pendingFrames > 0;
            }

            if (!renderFrame(false)) {
                return;
            }

            if (renderWasPending && handler != null) {
                handler.post(this);
            }
        }
    }

    // Returns false once the renderer has been torn down.
    public final boolean renderFrame(final boolean force) {
        // Teardown path: frees subclass resources and the native context, then quits the looper so
        // initRenderThread returns. It clears handler and choreographer and reports MSG_DESTROYED.
        if (surfaceDestroyed) {
            final boolean detach = surfaceLost;

            synchronized (this) {
                releaseResources();

                if (core != null) {
                    EGLRendererJNI.release(core.instance);
                    core.created = false;
                }

                // The Surface is released only when surfaceLost was set.
                if (surface != null && detach) {
                    surface.release();
                    surface = null;
                }

                // Cleared so that a later thread on the same renderer does not tear down at once.
                surfaceDestroyed = false;

                if (handler != null && handler.getLooper() != null) {
                    handler.getLooper().quit();
                }

                handler = null;
                choreographer = null;

                if (eventHandler != null) {
                    final Message message = eventHandler.obtainMessage(MSG_DESTROYED);
                    eventHandler.sendMessage(message);
                }
            }
            return false;
        }

        if (core == null) {
            return false;
        }

        int newWidth = 0, newHeight = 0;
        boolean sizeChanged_ = false;

        // The target size is copied under the lock. The flag is cleared even when the size
        // matches, so setting the current size causes no native resize.
        synchronized (this) {
            if (this.sizeChanged) {
                sizeChanged = false;

                if (renderedWidth != targetWidth || renderedHeight != targetHeight) {
                    sizeChanged_ = true;
                    newWidth = targetWidth;
                    newHeight = targetHeight;
                }
            }
        }

        // The native resize runs on the render thread outside the lock, and onViewportChanged then
        // gets the new size.
        if (sizeChanged_) {
            EGLRendererJNI.resize(core.instance, newWidth, newHeight);
            renderedWidth = newWidth;
            renderedHeight = newHeight;

            onViewportChanged(renderedWidth, renderedHeight);
        }

        if (fpsLimiter != null) {
            // The limiter receives the clock's elapsed time in microseconds and says whether this
            // frame may draw now.
            final boolean isNextFrame = fpsLimiter.isFrameDue(clock.getTimeMicros());
            if (!isNextFrame) {
                // Returns true so the callback still reposts. The skipped frame stays counted as
                // used, so at least one more frame is requested.
                if (!force) {
                    scheduleRender(1);
                }
                return true;
            }
        }

        // The subclass decides whether the native render happens. A frame it skips still counts as
        // used.
        if (shouldRender(force)) {
            EGLRendererJNI.render(core.instance);
        }

        return true;
    }

    /**
     * Bound to the main looper, so listener callbacks and onCustomMessage run on the main thread.
     * A null listener drops lifecycle events.
     */
    public class EventHandler extends Handler {
        public EventHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(final Message message) {
            switch (message.what) {
                case EGLRenderer.MSG_INITIALIZE: {
                    if (listener != null) {
                        listener.onInitialize();
                    }
                    break;
                }

                case EGLRenderer.MSG_INITIALIZE_DONE: {
                    if (listener != null) {
                        listener.onReady();
                    }
                    break;
                }

                case EGLRenderer.MSG_ERROR: {
                    if (listener != null) {
                        listener.onError((Throwable) message.obj);
                    }
                    break;
                }

                case EGLRenderer.MSG_DESTROYED: {
                    if (listener != null) {
                        listener.onRelease();
                    }
                    break;
                }

                default: {
                    onCustomMessage(message);
                }
            }
        }
    }
}
