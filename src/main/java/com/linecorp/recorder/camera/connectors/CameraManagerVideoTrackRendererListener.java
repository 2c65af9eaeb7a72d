/*
 * Implements the camera manager listener interface, which declares no methods, and keeps the
 * application context of the context it is given.
 */
package com.linecorp.recorder.camera.connectors;

import android.content.Context;
import android.graphics.Rect;

import com.linecorp.recorder.camera.CameraManager;
import com.linecorp.recorder.core.VideoTrackRenderer;

public class CameraManagerVideoTrackRendererListener implements CameraManager.OnCameraManagerListener {
    public final Context appContext;

    public CameraManagerVideoTrackRendererListener(
            Context context, VideoTrackRenderer renderer,
            CameraManager.OnCameraManagerListener childListener) {

        new Rect();
        appContext = context.getApplicationContext();
    }
}
