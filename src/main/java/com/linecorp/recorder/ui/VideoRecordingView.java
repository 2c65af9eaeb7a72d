package com.linecorp.recorder.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.filter.MediaFilter;
import com.linecorp.opengl.transform.ScaleType;
import com.linecorp.recorder.camera.CameraFacing;
import com.linecorp.recorder.camera.CameraManager;
import com.linecorp.recorder.camera.CameraPreferredConfig;
import com.linecorp.recorder.camera.CameraState;
import com.linecorp.recorder.camera.connectors.CameraEGLRendererSurfaceHolderCallback;
import com.linecorp.recorder.camera.connectors.CameraManagerVideoTrackRendererListener;
import com.linecorp.recorder.camera.connectors.CameraVideoTrackRendererVirtualSurfaceListener;
import com.linecorp.recorder.core.MediaTrackFormat;
import com.linecorp.recorder.core.MediaTrackRecorder;
import com.linecorp.recorder.core.VideoTrackRenderer;

/**
 * FrameLayout that hosts a SurfaceView and wires together a camera manager, an EGL-based video
 * track renderer and a media track recorder. Both constructors set default encoding formats, AVC
 * video at 540×960 and AAC audio at 48 kHz mono, and then call setupViews. setupViews creates the
 * components and attaches connector objects that link the surface, camera and renderer. It also
 * sets the recorder and renderer defaults. Most public getters and setters forward to the camera
 * manager's preferred config, the renderer or the recorder. A setter that mutates preferredConfig
 * in place does so under the camera manager's monitor.
 */
public class VideoRecordingView extends FrameLayout {
    /**
     * Applied to the renderer in setupViews as the starting texture scale type.
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public SurfaceView surfaceView;
    public CameraManager     cameraManager;
    public VideoTrackRenderer  renderer;
    public MediaTrackRecorder  recorder;
    /**
     * Held by the view and exposed only through its getters and setters; the setters replace the
     * whole format object.
     */
    public MediaTrackFormat videoEncodingFormat;
    public MediaTrackFormat audioEncodingFormat;

    public VideoRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Portrait frame size, 540 wide by 960 high, with AVC (H.264) as the MIME type.
        MediaFormat videoFormat = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, 540, 960);
        MediaTrackFormat.MandatoryValues videoFormatValues = MediaTrackFormat.parseValues(videoFormat);
        videoEncodingFormat = new MediaTrackFormat(videoFormat, videoFormatValues);

        MediaFormat audioFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1);
        MediaTrackFormat.MandatoryValues audioFormatValues = MediaTrackFormat.parseValues(audioFormat);
        audioEncodingFormat = new MediaTrackFormat(audioFormat, audioFormatValues);

        setupViews(context);
    }

    public VideoRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Builds the same default formats as the two-argument constructor; only the style
        // attribute passed to the superclass differs.
        super(context, attrs, defStyleAttr);

        MediaFormat videoFormat = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, 540, 960);
        MediaTrackFormat.MandatoryValues videoFormatValues = MediaTrackFormat.parseValues(videoFormat);
        videoEncodingFormat = new MediaTrackFormat(videoFormat, videoFormatValues);

        MediaFormat audioFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1);
        MediaTrackFormat.MandatoryValues audioFormatValues = MediaTrackFormat.parseValues(audioFormat);
        audioEncodingFormat = new MediaTrackFormat(audioFormat, audioFormatValues);

        setupViews(context);
    }

    /**
     * Order matters: the recorder, renderer and camera manager must exist before the holder
     * callback and connectors receive them.
     */
    public final void setupViews(Context context) {
        // Media Track
        this.recorder = new MediaTrackRecorder();
        this.renderer = new VideoTrackRenderer(new InternalRendererListener());
        // Camera
        this.cameraManager = new CameraManager(context);

        // UI Views
        surfaceView = new SurfaceView(context);
        addView(surfaceView);

        // UI Logics
        {
            SurfaceHolder holder = surfaceView.getHolder();
            // The surface uses 8 bits per channel including alpha, which matters when the view is
            // made non-opaque through setOpaque.
            holder.setFormat(PixelFormat.RGBA_8888);
            holder.addCallback(new CameraEGLRendererSurfaceHolderCallback(context, cameraManager, renderer));
        }

        // Defaults are no fast start and no fallback on error;
        // setEnableProgressiveMp4VideoRecording and
        // setIgnoreExceptionOfProgressiveMp4VideoRecording change them later.
        recorder.setFastStart(false);
        recorder.setFallbackOnError(false);

        renderer.setErrorListener(new InternalRendererErrorListener());
        renderer.setSurfaceListener(new CameraVideoTrackRendererVirtualSurfaceListener(context, cameraManager));
        renderer.setTextureScaleType(DEFAULT_SCALE_TYPE);
        // Vsync and the fps limit start enabled; setEnablePreviewVsync and
        // setEnableDropFrameToRecordVideo toggle them later.
        renderer.useVsync(true);
        renderer.setFpsLimitEnabled(true);

        // The connector is created for its side effects on the renderer and listener; no reference
        // to it is kept.
        new CameraManagerVideoTrackRendererListener(context, renderer, new InternalCameraManagerListener());
        synchronized (cameraManager) {
        }
    }

    public interface OnVideoRecordingViewListener {

    }

    public void setOnVideoRecordingViewListener(OnVideoRecordingViewListener listener) {
    }

    public MediaTrackFormat getAudioEncodingFormat() {
        return audioEncodingFormat;
    }

    /**
     * Reports the facing stored in the preferred config, which is the requested value rather than
     * one read back from the camera.
     */
    public CameraFacing getCameraFacing() {
        CameraPreferredConfig config = cameraManager.getPreferredConfig();
        return config.facing;
    }

    public CameraPreferredConfig getCameraPreferredConfig() {
        return cameraManager.getPreferredConfig();
    }

    public int getCameraPreviewHeight() {
        // Returns a constant 0 without reading the camera, as do the other preview, picture and
        // face getters below.
        return 0;
    }

    public int getCameraPreviewWidth() {
        return 0;
    }

    public float getCameraZoomRatio() {
        CameraPreferredConfig config = cameraManager.getPreferredConfig();
        return config.zoomRatio;
    }

    public CameraState getCurrCameraState() {
        return null;
    }

    public  long getCurrentRecordingTimeUs() {
        return recorder.getRecordedTimeUs();
    }

    public float getDisplayedPreviewRatio() {
        return 0;
    }

    public String getFlashMode() {
        CameraPreferredConfig config = cameraManager.getPreferredConfig();
        return config.flashMode;
    }

    public String getFocusMode() {
        CameraPreferredConfig config = cameraManager.getPreferredConfig();
        return config.focusMode;
    }

    public int getMaxNumDetectedFace() {
        return 0;
    }

    public float getMaxZoomRatio() {
        // Constant 1f, meaning a maximum zoom of 1×.
        return 1f;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getPictureJpegQuality() {
        return 0;
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPreviewFormat() {
        return 0;
    }

    public int getPreviewFps() {
        cameraManager.getPreferredConfig();
        return 0;
    }

    public MediaTrackFormat getVideoEncodingFormat() {
        return videoEncodingFormat;
    }

    public void setAudioEncodingFormat(MediaTrackFormat format) {
        audioEncodingFormat = format;
    }

    public void setCameraFacing(CameraFacing type) {
        // Read-modify-write: facing changes on the config and the config goes back through
        // setPreferredConfig, so the manager receives the update through its setter.
        CameraPreferredConfig config = cameraManager.getPreferredConfig();
        config.facing = type;
        cameraManager.setPreferredConfig(config);
    }

    public void setCameraPreferredConfig(CameraPreferredConfig config) {
        cameraManager.setPreferredConfig(config);
    }

    public void setCameraZoomRatio(float zoomRatio) {
        // Unlike setCameraFacing, this edits preferredConfig in place under the manager's monitor
        // and does not call setPreferredConfig.
        synchronized (cameraManager) {
            cameraManager.preferredConfig.zoomRatio = zoomRatio;
        }
    }

    public void setEnableDropFrameToRecordVideo(boolean enableDropFrameToRecordVideo) {
        // Passing true enables the renderer's fps limit, which drops frames to meet the recording
        // rate; false disables it.
        renderer.setFpsLimitEnabled(enableDropFrameToRecordVideo);
    }

    public void setEnablePreviewVsync(boolean enablePreviewVsync) {
        renderer.useVsync(enablePreviewVsync);
    }

    public void setEnableProgressiveMp4VideoRecording(boolean enableFastStart) {
        // Passing true turns on the recorder's fast-start mode, which the setter's name calls
        // progressive MP4.
        recorder.setFastStart(enableFastStart);
    }

    public void setFlashMode(String flashMode) {
        synchronized (cameraManager) {
            cameraManager.preferredConfig.flashMode = flashMode;
        }
    }

    public void setFocusMode(String focusMode) {
        synchronized (cameraManager) {
            CameraPreferredConfig config = cameraManager.preferredConfig;
            // Null or empty modes are rejected before anything is written, so a failed call leaves
            // the stored focus mode unchanged.
            if (TextUtils.isEmpty(focusMode)) {
                throw new IllegalArgumentException("focusMode is empty string.");
            }
            config.focusMode = focusMode;
        }
    }

    public void setIgnoreExceptionOfProgressiveMp4VideoRecording(boolean ignoreExceptionOfProgressiveMp4VideoRecording) {
        // Passing true lets the recorder fall back when an error occurs instead of failing.
        recorder.setFallbackOnError(ignoreExceptionOfProgressiveMp4VideoRecording);
    }

    public void setMaxRecordingTimeUs(long maxRecordingTimeUs) {
        // The limit is in microseconds; for example, 15 s is 15_000_000.
        recorder.setMaxDuration(maxRecordingTimeUs);
    }

    public void setMediaFilter(MediaFilter filter) {
        renderer.setFilter(filter);
    }

    public void setOnAutoFocusMoveListener(OnAutoFocusMoveListener onAutoFocusMoveListener) {
        if (onAutoFocusMoveListener == null) {
            synchronized (cameraManager) {
            }
        } else {
            synchronized (cameraManager) {
            }
        }
    }

    public static interface OnAutoFocusMoveListener {
    }

    public void setOnFaceDetectionListener(OnFaceDetectionListener onFaceDetectionListener) {
        if (onFaceDetectionListener == null) {
            synchronized (cameraManager) {
            }
        } else {
            synchronized (cameraManager) {
            }
        }
    }

    public static interface OnFaceDetectionListener {

    }

    public void setOnPreviewListener(OnPreviewListener onPreviewListener) {
        if (onPreviewListener == null) {
            synchronized (cameraManager) {
            }
        } else {
            synchronized (cameraManager) {
            }
        }
    }

    public static interface OnPreviewListener {

    }

    public void setOpaque(boolean opaque) {
        // Opaque keeps the surface below the window; non-opaque calls setZOrderOnTop(true), which
        // places the surface above the window.
        if (opaque) {
            surfaceView.setZOrderOnTop(false);
        } else {
            surfaceView.setZOrderOnTop(true);
        }
    }

    public void setPreviewFormat(int previewFormat) {
        // Same read-modify-write pattern as setCameraFacing, pushing the changed config back
        // through setPreferredConfig.
        CameraPreferredConfig config = cameraManager.getPreferredConfig();
        config.previewFormat = previewFormat;
        cameraManager.setPreferredConfig(config);
    }

    public void setVideoEncodingFormat(MediaTrackFormat format) {
        this.videoEncodingFormat = format;
    }

    public void setVideoEncodingRotation(int rotation) {

    }

    /**
     * Receives the renderer's initialize, ready, error and release callbacks; every handler here
     * is empty.
     */
    public class InternalRendererListener implements EGLRenderer.OnInitializeListener {
        @Override
        public final void onInitialize() {

        }

        @Override
        public final void onError(Throwable e) {

        }

        @Override
        public final void onReady() {

        }

        @Override
        public final void onRelease() {

        }
    }

    /**
     * Installed as the renderer's error listener in setupViews; errors it receives are not acted
     * on.
     */
    public class InternalRendererErrorListener implements VideoTrackRenderer.OnErrorListener {
        @Override
        public final void onError(Throwable error) {

        }
    }

    /**
     * Passed to the camera-manager connector in setupViews; it declares no members of its own.
     */
    public class InternalCameraManagerListener implements CameraManager.OnCameraManagerListener {

    }
}
