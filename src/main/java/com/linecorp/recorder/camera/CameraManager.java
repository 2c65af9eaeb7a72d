/*
 * Runs camera events on a dedicated "CameraManager" handler thread and delivers outgoing events on
 * the constructing thread's looper, or on the main looper if that thread has none. The preferred
 * config and surface texture are shared between threads and guarded by the manager's own monitor.
 * The config is copied both on the way in and on the way out, so callers never hold the shared
 * instance. Camera access across the process is arbitrated through CameraUtils.cameraLock and the
 * cameraInUse flag.
 */
package com.linecorp.recorder.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class CameraManager {
    public final Context appContext;
    public CameraPreferredConfig preferredConfig;
    public SurfaceTexture surfaceTexture;

    public CameraManager(Context context) {
        // The application context is kept instead of the passed one, so the manager holds no
        // reference to a shorter-lived context.
        appContext = context.getApplicationContext();

        // A thread without a looper, such as a plain worker thread, falls back to the main thread
        // for outgoing events.
        Looper eventThreadLooper = Looper.myLooper();
        if (eventThreadLooper == null) {
            eventThreadLooper = Looper.getMainLooper();
        }

        OutgoingEventHandler outgoingEventHandler = new OutgoingEventHandler(eventThreadLooper);
        // Camera events get their own looper thread, so the blocking wait in CameraEventHandler
        // does not stall the caller's thread.
        HandlerThread cameraThread = new HandlerThread("CameraManager");
        cameraThread.start();

        new CameraEventHandler(this, cameraThread.getLooper(), outgoingEventHandler);

        preferredConfig = new CameraPreferredConfig();
    }

    /**
     * The copy is made under the manager's monitor, so callers can edit the result without
     * changing the shared config.
     */
    public final synchronized CameraPreferredConfig getPreferredConfig() {
        return preferredConfig.clone(); // For thread-safe.
    }

    /**
     * A copy of the argument is stored, so later edits by the caller do not reach the shared
     * field; a null config throws when clone is called on it.
     */
    public final void setPreferredConfig(CameraPreferredConfig config) {
        synchronized (this) {
            preferredConfig = config.clone(); // For thread-safe.
        }
    }

    public final void setSurfaceTexture(SurfaceTexture texture) {
        synchronized (this) {
            // Null is accepted and clears the texture.
            if (surfaceTexture != texture) {
                surfaceTexture = texture;
            }
        }
    }

    public interface OnCameraManagerListener {
    }

    public static class CameraEventMessage {
    }

    /**
     * Runs on the camera thread; the event code is the plain int in msg.what.
     */
    public static class CameraEventHandler extends Handler {
        public final CameraManager cameraManager;

        public CameraEventHandler(CameraManager cameraManager, Looper looper,
                                  OutgoingEventHandler outgoingEventHandler) {
            super(looper);
            this.cameraManager = cameraManager;
        }

        @Override
        public final void handleMessage(Message msg) {
            CameraEventMessage eventMsg = (CameraEventMessage) msg.obj;
            if (eventMsg != null) {
                throw null;
            }

            switch (msg.what) {
                // Code 0 claims the process-wide CameraUtils.cameraInUse flag.
                case 0:
                    boolean claimed = false;
                    try {
                        // Wait for another user of the camera to release it.
                        synchronized (CameraUtils.cameraLock) {
                            // If another holder has the flag, this waits on the lock for at most
                            // 7000 ms; the flag is checked again afterwards because the wait can
                            // end by timeout or by a spurious wakeup while the camera is still
                            // taken.
                            if (CameraUtils.cameraInUse) {
                                CameraUtils.cameraLock.wait(7000L);
                            }
                            if (CameraUtils.cameraInUse) {
                                throw new Exception("Camera is already using.");
                            }
                            CameraUtils.cameraInUse = true;
                            // claimed records that this handler set the flag, so the catch block
                            // only clears a flag it owns.
                            claimed = true;
                        }
                        throw null;
                    } catch (Exception e) {
                        // Clearing the flag and calling notifyAll wakes any handler blocked in the
                        // wait above; after the "already using" failure claimed is false, so the
                        // other owner's flag is left set.
                        if (claimed) {
                            synchronized (CameraUtils.cameraLock) {
                                CameraUtils.cameraInUse = false;
                                CameraUtils.cameraLock.notifyAll();
                            }
                        }
                        synchronized (cameraManager) {
                        }
                    }
                    break;

                case 1:
                    throw null;

                case 2:
                    try {
                        throw null;
                    } catch (Exception e) {
                        synchronized (cameraManager) {
                        }
                    }
                    break;

                case 3:
                    throw null;

                case 4:
                    // Code 4 quits the camera thread's looper, so no further camera events are
                    // handled.
                    getLooper().quit();
                    break;

                case 5:
                    throw null;

                case 6:
                    throw null;

                // Unknown codes are ignored.
                default:
                    break;
            }
        }
    }

    public static class OutgoingEventMessage {
    }

    /**
     * Bound to the looper chosen in the CameraManager constructor: the constructing thread's, or
     * the main thread's.
     */
    public static class OutgoingEventHandler extends Handler {
        public OutgoingEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            OutgoingEventMessage eventMsg = (OutgoingEventMessage) msg.obj;
            throw null;
        }
    }
}
