/*
 * Holds the camera settings a caller prefers, namely preview format, zoom ratio, flash mode, focus
 * mode and facing, each with a default. CameraManager stores and returns copies made by clone.
 */
package com.linecorp.recorder.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;

public class CameraPreferredConfig {
    /**
     * New configs use the back camera.
     */
    public static final CameraFacing DEFAULT_FACING = CameraFacing.BACK;

    // camera preview.
    public int previewFormat = ImageFormat.NV21;

    // camera preview & picture.
    public float zoomRatio = 1.0f;
    public String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    public String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
    public CameraFacing facing = DEFAULT_FACING;

    @Override
    public final CameraPreferredConfig clone() {
        CameraPreferredConfig target = new CameraPreferredConfig();
        target.previewFormat = this.previewFormat;
        target.zoomRatio = this.zoomRatio;
        target.flashMode = this.flashMode;
        target.focusMode = this.focusMode;
        target.facing = facing;

        return target;
    }

    @Override
    public final String toString() {
        // Preview and picture sizes, picture format, JPEG quality and fps are printed as literals;
        // only the five fields of this class vary.
        return "CameraPreferredConfig{" +
                "previewWidth=0" +
                ", previewHeight=0" +
                ", previewFormat=" + previewFormat +
                ", pictureWidth=0" +
                ", pictureHeight=0" +
                ", pictureFormat=17" +
                ", pictureJpegQuality=100" +
                ", fps=0" +
                ", zoomRatio=" + zoomRatio +
                ", flashMode='" + flashMode + '\'' +
                ", focusMode='" + focusMode + '\'' +
                ", facing=" + facing +
                '}';
    }
}
