/*
 * Extends the EGL renderer's surface callback to track the display rotation. When a surface change
 * comes with a rotation different from the last one seen, it writes the manager's preferred config
 * back to the manager, which stores a fresh copy.
 */
package com.linecorp.recorder.camera.connectors;

import android.content.Context;
import android.view.SurfaceHolder;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.EGLRendererSurfaceHolderCallback;
import com.linecorp.recorder.camera.CameraManager;
import com.linecorp.recorder.camera.CameraUtils;

public class CameraEGLRendererSurfaceHolderCallback extends EGLRendererSurfaceHolderCallback {
    public final Context context;
    public final CameraManager manager;
    public int displayRotation;

    public CameraEGLRendererSurfaceHolderCallback(Context context, CameraManager manager, EGLRenderer renderer) {
        super(renderer);

        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);

        // surfaceCreated records the rotation first, so a change is judged against it: created at
        // rotation 0 and changed at 1 re-applies the config, while a second change still at 1 does
        // nothing.
        int orientation = CameraUtils.getDisplayRotation(context);
        if (displayRotation != orientation) {
            displayRotation = orientation;

            // Holding the manager's monitor across the get and the set keeps them one step for
            // other threads using that lock; both methods take the same lock reentrantly.
            synchronized (manager) {
                manager.setPreferredConfig(manager.getPreferredConfig());
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);

        displayRotation = CameraUtils.getDisplayRotation(context);
    }
}
