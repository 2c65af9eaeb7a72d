/*
 * Pairs each of the two camera directions with the matching Camera.CameraInfo facing constant and
 * returns it through a getter.
 */
package com.linecorp.recorder.camera;

import android.hardware.Camera;

public enum CameraFacing {
    FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT),
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK);

    final private int cameraInfoFacingValue;

    CameraFacing(int cameraInfoFacingValue) {
        this.cameraInfoFacingValue = cameraInfoFacingValue;
    }

    public int getCameraInfoFacingValue() {
        return cameraInfoFacingValue;
    }
}
