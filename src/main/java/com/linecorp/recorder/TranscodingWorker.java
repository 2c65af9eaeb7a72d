/*
 * Runs one transcode from a source file to a target file by wiring together a MediaTrackExtractor,
 * a MediaTrackRecorder, a video and an audio renderer and a timeout checker, all created in start.
 * The extractor calls back createTracks, which pairs each source track with a decode track the
 * extractor feeds and an output track the recorder writes, either through a renderer that
 * re-encodes or through one no-op pass-through object. onCompleted then hands the output tracks to
 * the recorder. Every error callback, cancellation and the timeout go through the static fail, and
 * success goes through onComplete; both set finished under the worker lock, so the listener gets
 * at most one terminal callback, and both call release, which cancels and nulls every component.
 */
package com.linecorp.recorder;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.linecorp.multimedia.transcoding.MediaCodecTrancoderListener;
import com.linecorp.multimedia.transcoding.lib.cruiser.exception.NotSupportedTrackException;
import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.transform.ScaleType;
import com.linecorp.recorder.core.AudioTrackRenderer;
import com.linecorp.recorder.core.MediaTrack;
import com.linecorp.recorder.core.MediaTrackExtractor;
import com.linecorp.recorder.core.MediaTrackFormat;
import com.linecorp.recorder.core.MediaTrackRecorder;
import com.linecorp.recorder.core.VideoTrackRenderer;
import com.linecorp.recorder.core.exceptions.ExtractingCancelException;
import com.linecorp.recorder.core.exceptions.RecordingCancelException;
import com.linecorp.recorder.core.exceptions.TranscodingCancelException;
import com.linecorp.recorder.core.exceptions.TranscodingTimeoutException;
import com.linecorp.recorder.core.tracks.MediaCodecDecodeTrack;
import com.linecorp.recorder.core.tracks.MediaCodecEncodeTrack;
import com.linecorp.recorder.core.tracks.NoOpSampleTrack;
import com.linecorp.recorder.core.tracks.VideoDecodeTrack;
import com.linecorp.recorder.core.tracks.VideoEncodeTrack;
import com.linecorp.recorder.policy.CustomLimitPolicy;
import com.linecorp.recorder.policy.CustomLimitPolicyMediaTrackFormatAdapter;
import com.linecorp.recorder.util.MediaMetaInfo;

class TranscodingWorker {

    public final TranscodingInfo info;
    public final @Nullable Surface surface;
    public final MediaCodecTrancoderListener listener;
    public TranscodingTimeOutChecker timeOutChecker;
    /**
     * Set in onCompleted from the extractor's value; it stays 0 until then, and progress reports
     * are clamped to it.
     */
    public long duration;
    public MediaTrackExtractor extractor;
    public MediaTrackRecorder recorder;
    public VideoTrackRenderer videoRenderer;
    public AudioTrackRenderer audioRenderer;
    /**
     * Set once under the worker lock by fail or onComplete; after that, later progress, completion
     * and error callbacks return without notifying the listener.
     */
    public boolean finished;
    /**
     * Diagnostic text built up by the extract listener; fail uses it as the message when it wraps
     * a generic error.
     */
    public String log;

    public TranscodingWorker(
            final TranscodingInfo info,
            final @Nullable Surface surface,
            final MediaCodecTrancoderListener listener) {
        this.info = info.clone();
        this.surface = surface;
        this.listener = listener;
    }

    public final synchronized void start() {

        extractor = new MediaTrackExtractor();
        extractor.start(info.coreInfo.originalFilePath,
                info.coreInfo.trimRange,
                new InternalExtractListener());

        recorder = new MediaTrackRecorder();
        recorder.start(info.coreInfo.targetFilePath, new InternalRecordListener());

        videoRenderer = new VideoTrackRenderer(new InternalVideoTrackRendererListener());
        videoRenderer.useVsync(false);
        videoRenderer.onErrorListener = new InternalVideoTrackRendererErrorListener();

        // Disable swap option when surface is null.
        if (surface != null && surface.isValid()) {
            videoRenderer.swapEnabled = true;
            videoRenderer.setTextureScaleType(ScaleType.CENTER_INSIDE);
            videoRenderer.attachSurface(surface);
        } else {
            videoRenderer.swapEnabled = false;
            // startThread is called only when there is no valid surface; in the surface branch,
            // attachSurface is the only setup call made here.
            videoRenderer.startThread();
        }

        audioRenderer = new AudioTrackRenderer();
        InternalAudioTrackRendererErrorListener audioErrorListener = new InternalAudioTrackRendererErrorListener();
        // The error listener is assigned under the renderer's own lock, the same lock createTracks
        // holds when it installs the audio tracks.
        synchronized (audioRenderer) {
            audioRenderer.onErrorListener = audioErrorListener;
        }
        // Start is requested here before any audio tracks exist; createTracks installs them later
        // and starts the renderer then if this request was recorded.
        audioRenderer.start();

        timeOutChecker = new TranscodingTimeOutChecker();
        timeOutChecker.listener = new InternalTranscodingTimeoutListener();

        // If the decorationInfo is not empty, set up a larger threshold.
        int timeOutThreshold = info.coreInfo.decorationRenderInfo.decorations.isEmpty()
                ? 3000
                : 15000;
        // For example, no decorations gives a threshold of 3000 and any decoration gives 15000;
        // each record progress report resets the checker.
        timeOutChecker.start(timeOutThreshold);
    }
    /**
     * Returns at once when extractor is null, which means release already ran. Otherwise it shuts
     * down the checker's looper and cancels the extractor and recorder. Then, under each
     * component's lock, it repeats the cancel, posts a message to that component's handler and
     * drops the handler. Finally it signals the video renderer to release, stops the audio
     * renderer and nulls every reference.
     */
    public final synchronized void release() {
        if (extractor == null) {
            return;
        }

        if (timeOutChecker.handler != null) {
            // The checker's handler thread is wound down first, before the other components are
            // cancelled.
            timeOutChecker.handler.removeMessages(1);
            timeOutChecker.handler.getLooper().quitSafely();
        }
        extractor.fail(new ExtractingCancelException("Extracting is canceled."));
        recorder.stopWithError(new RecordingCancelException("Recording is canceled."));

        synchronized (recorder) {
            // Clears the output tracks that onCompleted handed to the recorder.
            recorder.setTracks(null);
        }
        synchronized (extractor) {
            if (extractor.handler != null) {
                extractor.fail(new ExtractingCancelException("Extracting is canceled."));
                extractor.handler.sendEmptyMessage(3);
                // Nulling the handler under the lock means a later pass through this block skips
                // the cancel and message.
                extractor.handler = null;
            }
        }
        synchronized (recorder) {
            if (recorder.handler != null) {
                recorder.stopWithError(new RecordingCancelException("Recording is canceled."));
                recorder.handler.sendEmptyMessage(4);
                recorder.handler = null;
            }
        }

        synchronized (videoRenderer) {
            videoRenderer.releasing = true;
            videoRenderer.rendering = false;
            videoRenderer.sendMessage(1);
        }
        audioRenderer.stop();

        // These nulls are what mark the worker as released: a second release returns early, and
        // Transcoder.start treats the worker as stopped.
        extractor = null;
        recorder = null;
        videoRenderer = null;
        audioRenderer = null;
    }
    /**
     * The check-and-set of finished under the worker lock lets only the first failure, or an
     * earlier completion, win; every later call returns without effect. The worker is released
     * before the listener hears anything. The error is then mapped: an extractor or recorder
     * cancellation becomes TranscodingCancelException, a timeout is passed through unchanged, and
     * anything else is wrapped in an Exception whose message is the accumulated log.
     */
    public static void fail(final TranscodingWorker worker, final Throwable internalError) {
        synchronized (worker) {
            if (worker.finished) {
                return;
            }
            worker.finished = true;
        }
        Throwable theError = internalError;
        worker.release();
        MediaCodecTrancoderListener listener = worker.listener;
        if (listener != null) {
            if ((internalError instanceof ExtractingCancelException) || (internalError instanceof RecordingCancelException)) {
                // 명시적으로 취소한 것은 기본 에러가 아니므로 별도의 예외로 처리한다.
                theError = new TranscodingCancelException(internalError);
            } else if (!(internalError instanceof TranscodingTimeoutException)) {
                // For example, a codec error from the video renderer reaches the listener as an
                // Exception with log as its message and the codec error as its cause.
                theError = new Exception(worker.log, internalError);
            }
            listener.onError(theError);
        }
    }

    /**
     * Routes the checker's timeout into fail, which passes the TranscodingTimeoutException through
     * unwrapped.
     */
    public class InternalTranscodingTimeoutListener implements TimeoutCheckerListener {
        @Override
        public final void onTimeout(final TranscodingTimeoutException e) {
            fail(TranscodingWorker.this, e);
        }
    }

    /**
     * onReady starts the log, createTracks builds the decode and output tracks, and onCompleted
     * gives the output tracks to the recorder.
     */
    public class InternalExtractListener implements MediaTrackExtractor.OnExtractListener {
        /**
         * Output tracks by source index, read in onCompleted; a null entry marks a track that was
         * skipped or not set up.
         */
        public MediaTrack[] tracks;
        @Override
        public final void onReady(final String originalPath,
                                  final MediaMetaInfo mediaMetaInfo,
                                  final long startTimeUs,
                                  final long endTimeUs) {
            // An exception while building the text is swallowed and leaves log unchanged.
            try {
                log = "FilePath: " + originalPath + "\n"
                        + "MetaInfo: " + mediaMetaInfo + "\n"
                        + "startTimeUsToTrim: " + startTimeUs + "\n"
                        + "endTimeUsToTrim: " + endTimeUs + "\n";
            } catch (final Exception e) {
            }
        }
        @Override
        public final MediaTrack[] createTracks(final MediaTrackFormat[] trackFormatArray) {
            log += "Extracted track count: " + trackFormatArray.length;
            for (int trackIndex = 0; trackIndex < trackFormatArray.length; ++trackIndex) {
                log += "\n[Extracted Track : " + trackIndex + "] "
                        + trackFormatArray[trackIndex];
            }

            // The policy is applied with the track formats and adaptiveInfo before any track is
            // built; a NotSupportedTrackException fails the whole job.
            CustomLimitPolicy customLimitPolicy = info.limitPolicy;
            if (customLimitPolicy != null) {
                try {
                    CustomLimitPolicyMediaTrackFormatAdapter.applyPolicy(
                            customLimitPolicy, trackFormatArray, info.adaptiveInfo);
                } catch (NotSupportedTrackException e) {
                    fail(TranscodingWorker.this, e);
                    return null;
                }
            }
            tracks = new MediaTrack[trackFormatArray.length];
            // Decode-side tracks returned to the extractor, kept parallel to tracks.
            MediaTrack[] TrackResult = new MediaTrack[trackFormatArray.length];
            boolean isVideoExcepted = false;
            boolean isAudioExcepted = false;
            for (int trackIndex = 0; trackIndex < trackFormatArray.length; ++trackIndex) {

                MediaTrackFormat trackFormat = trackFormatArray[trackIndex];
                boolean isTrackFormatExpected = false;
                BasicTrackSelector coreTrackSelector = info.coreInfo.trackSelector;
                if (trackFormat.isVideo()) {
                    isTrackFormatExpected = coreTrackSelector.enableVideoTrack;
                } else if (trackFormat.isAudio()) {
                    isTrackFormatExpected = coreTrackSelector.enableAudioTrack;
                }

                if (!isTrackFormatExpected) {
                    continue;
                }
                // Once a video or audio track has been set up for re-encoding, later tracks of the
                // same kind are left null in both arrays.
                if ((trackFormat.isVideo() && isVideoExcepted) || (trackFormat.isAudio() && isAudioExcepted)) {
                    TrackResult[trackIndex] = null;
                    tracks[trackIndex] = null;
                } else if (trackFormat.isVideo() && info.needsTranscoding()) {

                    // Starts from the requested video format object itself, or from a copy of the
                    // source format. Each positive adaptiveInfo value then overrides one field, so
                    // 0 keeps the base value; for example, width 1280 with height 0 changes only
                    // the width.
                    MediaTrackFormat videoEncodeFormat = info.adaptiveInfo.videoFormat;
                    if (videoEncodeFormat == null) {
                        videoEncodeFormat = MediaTrackFormat.copy(trackFormat);
                    }

                    if (info.adaptiveInfo.width > 0) {
                        videoEncodeFormat.setWidth(info.adaptiveInfo.width);
                    }
                    if (info.adaptiveInfo.height > 0) {
                        videoEncodeFormat.setHeight(info.adaptiveInfo.height);
                    }
                    if (info.adaptiveInfo.encodeProfile > 0) {
                        videoEncodeFormat.setEncodeProfile(info.adaptiveInfo.encodeProfile);
                    }
                    if (info.adaptiveInfo.encodeProfileLevel > 0) {
                        videoEncodeFormat.setEncodeProfileLevel(info.adaptiveInfo.encodeProfileLevel);
                    }
                    if (info.adaptiveInfo.keyFrameInterval > 0) {
                        videoEncodeFormat.setKeyFrameInterval(info.adaptiveInfo.keyFrameInterval);
                    }
                    // An invalid format fails the job and returns null before any codec track is
                    // built.
                    if (!videoEncodeFormat.isValid()) {
                        fail(
                                TranscodingWorker.this,
                                new Exception("Video Encoding Format is not validate. " + videoEncodeFormat));
                        return null;
                    }

                    VideoEncodeTrack video1stEncodeTrack = new VideoEncodeTrack(videoEncodeFormat);
                    VideoDecodeTrack videoDecodeTrack = new VideoDecodeTrack(trackFormat);

                    // Checked under the worker lock because release, also synchronized, nulls the
                    // renderer. After release the tracks are still returned, but no renderer is
                    // wired to them.
                    synchronized (TranscodingWorker.this) {
                        if (videoRenderer != null) {
                            videoRenderer.fpsLimitEnabled = info.forceTranscoding;
                            videoRenderer.clearOverrideRect();
                            videoRenderer.setMainScaleType(ScaleType.FIT_XY);
                            videoRenderer.decorationInfo = info.coreInfo.decorationRenderInfo;
                            videoRenderer.setTracks(videoDecodeTrack, video1stEncodeTrack);
                        }
                    }

                    TrackResult[trackIndex] = videoDecodeTrack;
                    tracks[trackIndex] = video1stEncodeTrack;
                    isVideoExcepted = true;
                } else if (trackFormat.isAudio() && (
                        info.adaptiveInfo.audioFormat != null
                        ||
                        (info.coreInfo.trimRange != null && info.coreInfo.trimRange.seekMode == TrimRange.Mode.EXACT))) {

                    // Uses the requested audio format, or a copy of the source format, without
                    // overrides. The EXACT trim condition here matches the fast-start condition in
                    // onCompleted.
                    MediaTrackFormat audioEncodeFormat = info.adaptiveInfo.audioFormat;
                    if (audioEncodeFormat == null) {
                        audioEncodeFormat = MediaTrackFormat.copy(trackFormat);
                    }
                    if (!audioEncodeFormat.isValid()) {
                        fail(
                                TranscodingWorker.this,
                                new Exception("Audio Encoding Format is not validate. " + audioEncodeFormat));
                        return null;
                    }
                    MediaCodecEncodeTrack audioEncodeTrack = new MediaCodecEncodeTrack(audioEncodeFormat);
                    MediaCodecDecodeTrack audioDecodeTrack = new MediaCodecDecodeTrack(trackFormat);

                    synchronized (TranscodingWorker.this) {
                        AudioTrackRenderer renderer = audioRenderer;
                        if (renderer != null) {
                            synchronized (renderer) {
                                // A render thread that is already running makes this throw rather
                                // than swap tracks under it.
                                if (renderer.renderThread != null) {
                                    throw new IllegalStateException("AudioTrackRenderer is already started.");
                                }
                                renderer.decodeTrack = audioDecodeTrack;
                                renderer.encodeTrack = audioEncodeTrack;
                                // Start now if start was requested before the tracks were set.
                                if (renderer.startRequested) {
                                    renderer.start();
                                }
                            }
                        }
                    }

                    TrackResult[trackIndex] = audioDecodeTrack;
                    tracks[trackIndex] = audioEncodeTrack;
                    isAudioExcepted = true;
                } else {
                    // Pass-through tracks use the same object on both the decode and the output
                    // side.
                    NoOpSampleTrack noOpTrack = new NoOpSampleTrack(trackFormat);
                    TrackResult[trackIndex] = noOpTrack;
                    tracks[trackIndex] = noOpTrack;
                }
            }
            return TrackResult;
        }
        @Override
        public final void onCompleted(final long duration) {
            TranscodingWorker.this.duration = duration;
            MediaTrack[] localTracks = tracks;
            synchronized (TranscodingWorker.this) {
                if (TranscodingWorker.this.recorder != null) {
                    TranscodingWorker.this.recorder.setFastStart(
                            info.needsTranscoding()
                                    ||
                                    info.adaptiveInfo.audioFormat != null
                                    ||
                                    (info.coreInfo.trimRange != null && info.coreInfo.trimRange.seekMode == TrimRange.Mode.EXACT)
                    );
                    TranscodingWorker.this.recorder.setTracks(localTracks);
                }
            }
        }
        @Override
        public final void onError(final java.lang.Exception internalError) {
            fail(TranscodingWorker.this, internalError);
        }
    }

    public class InternalRecordListener implements MediaTrackRecorder.OnRecordListener {
        @Override
        public final void onRecordProgress(final long progressInUs) {
            if (finished) {
                return;
            }
            if (listener != null) {
                if (progressInUs > duration) {
                    listener.onProgress(duration, duration);
                } else {
                    listener.onProgress(progressInUs, duration);
                }
            }
            // The timeout timer is reset on every report.
            timeOutChecker.resetTimer();
        }
        @Override
        public final void onComplete() {
            synchronized (TranscodingWorker.this) {
                if (finished) {
                    return;
                }
                finished = true;
            }
            release();
            MediaCodecTrancoderListener listener = TranscodingWorker.this.listener;
            if (listener != null) {
                listener.onComplete();
            }
        }
        @Override
        public final void onRecordError(final Exception internalError) {
            fail(TranscodingWorker.this, internalError);
        }
    }

    /**
     * Only the error callback acts here; it routes to fail like the other error listeners.
     */
    public class InternalVideoTrackRendererListener implements EGLRenderer.OnInitializeListener {
        @Override
        public final void onInitialize() {
            // Do nothing
        }
        @Override
        public final void onReady() {
            // Do nothing
        }
        @Override
        public final void onRelease() {
            // Do nothing
        }
        @Override
        public final void onError(final Throwable internalError) {
            fail(TranscodingWorker.this, internalError);
        }
    }

    /**
     * Video renderer errors end the job through fail.
     */
    public class InternalVideoTrackRendererErrorListener implements VideoTrackRenderer.OnErrorListener {
        @Override
        public final void onError(final Throwable internalError) {
            fail(TranscodingWorker.this, internalError);
        }
    }

    /**
     * Audio renderer errors end the job through fail, which wraps them with the log unless they
     * are a cancellation or timeout type.
     */
    public class InternalAudioTrackRendererErrorListener implements AudioTrackRenderer.OnErrorListener {
        @Override
        public final void onError(final Exception internalError) {
            fail(TranscodingWorker.this, internalError);
        }
    }
}
