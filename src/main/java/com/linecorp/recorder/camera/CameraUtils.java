/*
 * Keeps a shared lock and flag for holding the camera, and turns the default display's rotation
 * constant into degrees.
 */
package com.linecorp.recorder.camera;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

public final class CameraUtils {
    // Guards cameraInUse; one user holds the camera at a time.
    public static final Object cameraLock = new Object();
    /**
     * Shared by every caller, since it is static, so any user must hold cameraLock while reading
     * or changing it.
     */
    public static boolean cameraInUse;

    // Display rotation in degrees: 0, 90, 180 or 270.
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0 and any other value not listed give 0.
            default:
                return 0;
        }
    }
}
