/*
 * Forwards a filter renderer's virtual surface texture to the camera manager. On attach it passes
 * the texture only when the display rotation differs from the last one recorded. On detach it
 * records the current rotation and passes the texture unconditionally, and on release it clears
 * the manager's texture.
 */
package com.linecorp.recorder.camera.connectors;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.WindowManager;

import com.linecorp.opengl.filter.SurfaceMediaFilterRenderer;
import com.linecorp.recorder.camera.CameraManager;

public class CameraVideoTrackRendererVirtualSurfaceListener
        implements SurfaceMediaFilterRenderer.OnVirtualSurfaceListener {
    public final Context appContext;
    public final CameraManager cameraManager;
    public int rotation;

    public CameraVideoTrackRendererVirtualSurfaceListener(Context context, CameraManager cameraManager) {
        appContext = context.getApplicationContext();
        this.cameraManager = cameraManager;
    }

    @Override
    public final void onSurfaceAttached(SurfaceTexture texture) {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        int newRotation = wm.getDefaultDisplay().getRotation();
        // rotation starts at 0, so an attach while the display is still at rotation 0 leaves the
        // manager's texture unchanged.
        if (rotation != newRotation) {
            rotation = newRotation;
            cameraManager.setSurfaceTexture(texture);
        }
    }

    @Override
    public final void onSurfaceDetached(SurfaceTexture texture) {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Recording the rotation here makes the next attach compare against the rotation at
        // detach.
        rotation = wm.getDefaultDisplay().getRotation();
        cameraManager.setSurfaceTexture(texture);
    }

    @Override
    public final void onRelease() {
        // Passing null clears the manager's texture.
        cameraManager.setSurfaceTexture(null);
    }
}
