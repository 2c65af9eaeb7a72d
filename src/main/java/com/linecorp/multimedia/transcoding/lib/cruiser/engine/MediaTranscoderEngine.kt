/*
 * Transcodes one source file into an MP4. setDataSource must be called before transcode, and
 * setProgressCallback too, because setupTracks dereferences the callback. transcode opens a
 * MediaExtractor on the source and a MediaMuxer on the output path, and reads the duration.
 * setupTracks then picks the first video and audio tracks and builds output formats: copied from
 * the source when there is no policy, or forced to H.264/AAC and capped by the policy. It asks
 * TranscoderFactory for one TrackTranscoder per track, all sharing a QueuedMuxer. runPipeline
 * steps both transcoders until both finish, reporting progress and feeding a time-out checker.
 * Afterwards the muxer is stopped, the file at targetFilePath is converted to fast start, and
 * releaseAll frees transcoders, extractor and muxer on both the success and the failure path.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.os.Build
import com.linecorp.multimedia.transcoding.exception.FastStartConvertFailureException
import com.linecorp.multimedia.transcoding.info.TranscodingCoreInfo
import com.linecorp.multimedia.transcoding.lib.cruiser.exception.NotSupportedTrackException
import com.linecorp.multimedia.transcoding.lib.cruiser.format.CustomPolicyMediaFormatAdapter
import com.linecorp.multimedia.transcoding.lib.cruiser.utils.MediaExtractorUtils.TrackResult
import com.linecorp.multimedia.transcoding.lib.cruiser.utils.MediaTrackInfoGetter
import com.linecorp.multimedia.transcoding.lib.cruiser.utils.getVideoRotation
import com.linecorp.multimedia.transcoding.util.Mp4FastStartConverter
import com.linecorp.multimedia.util.MediaFormatExtension
import com.linecorp.recorder.TranscodingTimeOutChecker
import com.linecorp.recorder.core.MediaTrackFormat
import com.linecorp.recorder.effect.Video2dAnimatedDecoration
import com.linecorp.recorder.policy.CustomLimitPolicy
import java.io.File
import java.io.IOException
import net.mivivex.androidtranscoder.engine.IgnoreTrackTranscoder
import net.mivivex.androidtranscoder.engine.ProgressUpdater
import net.mivivex.androidtranscoder.engine.StartPointListener

/**
 * Internal engine, do not use this directly.
 */
internal open class MediaTranscoderEngine {

    /**
     * Started in transcode with a limit that depends on the decorations, reset on every pipeline
     * pass, and shut down by removing its pending message 1 and quitting its looper when transcode
     * ends either way.
     */
    private val timeOutChecker = TranscodingTimeOutChecker()

    private var extractor: MediaExtractor? = null
    private var muxer: MediaMuxer? = null
    private var info: TranscodingCoreInfo? = null
    private var progressCallback: ProgressCallback? = null
    /**
     * Progress total in microseconds. It is first the source duration (metadata milliseconds ×
     * 1000), or -1 when that cannot be parsed, and is replaced by the trim duration when a trim
     * range is set.
     */
    private var startTimeUs: Long = 0
    /**
     * Starts as an IgnoreTrackTranscoder, which setupTracks replaces; releaseAll sets it to null,
     * so runPipeline cannot run again after a release.
     */
    private var videoTranscoder: TrackTranscoder? = IgnoreTrackTranscoder()
    private var audioTranscoder: TrackTranscoder? = IgnoreTrackTranscoder()

    /**
     * Created at the end of setupTracks; runPipeline reads its a as the total it reports and its b
     * and c as the transcoders it polls.
     */
    private var progressUpdater: ProgressUpdater? = null


    fun setDataSource(info: TranscodingCoreInfo) {
        this.info = info
    }

    fun setProgressCallback(progressCallback: ProgressCallback?) {
        this.progressCallback = progressCallback
    }

    /**
     * Any failure inside the try block cancels the time-out, releases everything and rethrows the
     * same Throwable; a null path or a missing data source fails before anything is opened.
     */
    @Throws(IOException::class, InterruptedException::class, FastStartConvertFailureException::class)
    fun transcode(
        outputPath: String?,
        policy: CustomLimitPolicy?
    ) {
        if (outputPath == null) {
            throw NullPointerException("Output path cannot be null.")
        }
        checkNotNull(info) { "Data source is not set." }
        try {
            extractor = MediaExtractor()
            // A bad path throws IOException here, which reaches the catch below and is rethrown
            // after cleanup.
            extractor!!.setDataSource(info!!.originalFilePath)
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

            // A separate retriever is used only to read the duration; for example, "12345" ms
            // becomes 12,345,000 µs.
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(info!!.originalFilePath)
            try {
                startTimeUs =
                    java.lang.Long.parseLong(
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ) * 1000
            } catch (e: NumberFormatException) {
                // A missing or non-numeric duration gives -1, so runPipeline reports -1 once and
                // sends no periodic progress, unless a trim range later supplies a duration.
                startTimeUs = -1
            } finally {
                // Released in finally, so the retriever is freed whether or not parsing failed.
                mediaMetadataRetriever.release()
            }

            setupTracks(policy)

            // 3000 ms normally, or 15000 ms when any Video2dAnimatedDecoration is present; the
            // checker starts only after setupTracks, so track setup is not timed.
            val timeOut = if (hasNoDecoratorAnimation()) META_TRANSCODING_TIME_OUT_MS
            else META_TRANSCODING_TIME_OUT_MS_WITH_ANIMATOR

            timeOutChecker.start(timeOut)
            // Blocks until both transcoders report finished.
            runPipeline()

            // The muxer must be stopped first so the MP4 is finalised before the fast-start
            // conversion rewrites it.
            muxer!!.stop()
            val srcFile = File(info!!.targetFilePath)
            if (srcFile.exists()) {
                Mp4FastStartConverter.convertToFastStart(srcFile)
            } else {
                // A missing target file becomes a FastStartConvertFailureException, which the
                // catch below turns into cleanup plus rethrow.
                throw FastStartConvertFailureException("when convertToProgressive, srcFile not exist.")
            }
        } catch (e: Throwable) {
            // cancel the pending time-out message
            timeOutChecker.handler?.removeMessages(1)
            // quitSafely lets messages that are already due be handled before the time-out
            // thread's looper stops.
            timeOutChecker.handler?.looper?.quitSafely()
            // The exception returned by releaseAll is ignored here so that the original failure is
            // the one rethrown.
            releaseAll()
            throw e
        }

        timeOutChecker.handler?.removeMessages(1)
        timeOutChecker.handler?.looper?.quitSafely()
        // On success, a failure while releasing is still reported, wrapped in an Error with the
        // last RuntimeException as its cause.
        val exceptionToSpeak = releaseAll()
        if (exceptionToSpeak != null) {
            throw Error(
                "Could not shutdown extractor, codecs and muxer pipeline.",
                exceptionToSpeak
            )
        }
    }

    /**
     * True when no video decoration is a Video2dAnimatedDecoration, including when the list is
     * empty.
     */
    private fun hasNoDecoratorAnimation(): Boolean {
        return info!!
            .decorationRenderInfo
            .videoDecorations
            .mapNotNull { it as? Video2dAnimatedDecoration }
            .isEmpty()
    }

    /**
     * Needs the extractor and muxer opened by transcode and a progress callback already set; it
     * fills videoTranscoder, audioTranscoder and progressUpdater and selects tracks on the
     * extractor.
     */
    fun setupTracks(policy: CustomLimitPolicy?) {
        var bitrate: Int
        // The starting value is DEFAULT_BIT_RATE without a policy, or policy.maxHeight with one;
        // both are replaced by the container bitrate whenever that parses.
        if (policy == null) {
            bitrate = DEFAULT_BIT_RATE
        } else {
            bitrate = policy.maxHeight
        }

        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(info!!.originalFilePath)
        try {
            // For example, metadata "8000000" sets 8,000,000 whatever the policy; a missing or bad
            // value keeps the earlier choice because the NumberFormatException is swallowed.
            bitrate =
                Integer.parseInt(
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                )
        } catch (e: NumberFormatException) {
        } finally {
            mediaMetadataRetriever.release()
        }

        val ext: MediaExtractor = extractor!!
        // pick the first video track and the first audio track
        val trackResult = TrackResult()
        // -1 marks a track kind as not found; TranscoderFactory later treats -1 as "ignore".
        trackResult.m_videoTrackIndex = -1
        trackResult.m_audioTrackIndex = -1
        trackResult.m_trackCount = ext.trackCount
        // Only the first track of each kind is taken; for tracks [audio, video, audio] the audio
        // index is 0, the video index is 1, and the loop breaks at index 1.
        for (trackIndex in 0 until trackResult.m_trackCount) {
            val format = ext.getTrackFormat(trackIndex)
            // A track without a mime throws NullPointerException here.
            val trackMime = format.getString(MediaFormat.KEY_MIME)!!
            if (trackResult.m_videoTrackIndex < 0 && trackMime.startsWith("video/")) {
                trackResult.m_videoTrackIndex = trackIndex
                trackResult.m_videoTrackMime = trackMime
                trackResult.m_videoTrackFormat = format
            } else if (trackResult.m_audioTrackIndex < 0 && trackMime.startsWith("audio/")) {
                trackResult.m_audioTrackIndex = trackIndex
                trackResult.m_audioTrackMime = trackMime
                trackResult.m_audioTrackFormat = format
            }
            if (trackResult.m_videoTrackIndex >= 0 && trackResult.m_audioTrackIndex >= 0) {
                break
            }
        }
        // For example, a file with only subtitle or data tracks fails here.
        if (trackResult.m_videoTrackFormat == null && trackResult.m_audioTrackFormat == null) {
            throw NotSupportedTrackException("Those tracks have nothing to transcode.")
        }

        // The chosen bitrate is written into the source video format itself, so the callback below
        // and TranscoderFactory's pass-through check both see this value rather than the track's
        // own.
        trackResult.m_videoTrackFormat?.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)

        var idx = 0
        // Throws if setProgressCallback was not called with a non-null callback.
        progressCallback!!.onTrackFormatsSelected(
            trackResult.m_audioTrackFormat,
            trackResult.m_videoTrackFormat
        )
        // Input order is [audio, video] while the output slots are [video, audio]; both loops
        // route by mime, not by index, so the order mismatch does not matter.
        val trackFormats = arrayOf(
            trackResult.m_audioTrackFormat,
            trackResult.m_videoTrackFormat
        )
        // [0] = video output format, [1] = audio output format
        val trackOutputFormats = arrayOfNulls<MediaFormat>(2)
        val transcodingCoreInfo = info!!

        // Without a policy, output formats are derived from the source formats, so a track can
        // keep its codec and later qualify for pass-through.
        if (policy == null) {
            while (idx < 2) {
                val trackFormat = trackFormats[idx]
                if (trackFormat == null) {
                    idx++
                    continue
                }
                val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                if (mime == null) {
                    idx++
                    continue
                }
                // Substring match, so any mime containing "video" takes this branch.
                if (mime.contains("video", false)) {
                    // HEVC HDR10 / HDR10+ profiles
                    val videoMime = trackFormat.getString(MediaFormat.KEY_MIME)
                    // A video format with no profile key is never treated as HDR; HDR10 counts at
                    // any API level, HDR10+ only from API 29, and either counts only for
                    // video/hevc.
                    val isHdr = if (videoMime != null && trackFormat.containsKey(MediaFormat.KEY_PROFILE)) {
                        val isHdr10 = trackFormat.getInteger(MediaFormat.KEY_PROFILE) == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10
                        // The HDR10+ profile counts only on API 29 and above.
                        val isHdr10Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                trackFormat.getInteger(MediaFormat.KEY_PROFILE) == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus
                        videoMime == "video/hevc" && (isHdr10 || isHdr10Plus)
                    } else {
                        false
                    }
                    val shouldCopy = !isHdr
                    val outputFormat = MediaFormatExtension.copyVideoFormat(
                        trackFormat,
                        shouldCopy,
                        true
                    )
                    // A null result leaves slot 0 empty, which makes TranscoderFactory return an
                    // IgnoreTrackTranscoder for video.
                    if (outputFormat != null) {
                        // The surface colour format is added only when the source names no colour
                        // format of its own.
                        if (!trackFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                            outputFormat.setInteger(
                                MediaFormat.KEY_COLOR_FORMAT,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                            )
                        }
                        trackOutputFormats[0] = outputFormat
                    }

                } else if (mime.contains("audio", false)) {
                    val copyMime = trackFormat.getString(MediaFormat.KEY_MIME)
                    var copyFormat: MediaFormat? = null
                    if (copyMime != null) {
                        // Sample rate and channel count come straight from the source here; the
                        // block below sets bitrate with a 96000 fallback and writes the same two
                        // keys again through getIntegerOrDefault.
                        copyFormat =
                            MediaFormat.createAudioFormat(
                                copyMime,
                                trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                                trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                            )
                        copyFormat.apply {
                            setInteger(
                                MediaFormat.KEY_BIT_RATE,
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_BIT_RATE,
                                    DEFAULT_AUDIO_BITRATE
                                )
                            )
                            setInteger(
                                MediaFormat.KEY_SAMPLE_RATE,
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_SAMPLE_RATE,
                                    DEFAULT_SAMPLE_RATE
                                )
                            )
                            setInteger(
                                MediaFormat.KEY_CHANNEL_COUNT,
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_CHANNEL_COUNT,
                                    DEFAULT_CHANNEL_COUNT
                                )
                            )
                        }
                    }
                    if (copyFormat != null) {
                        // Vorbis is retargeted to AAC, so the mimes differ and the factory
                        // re-encodes; any other audio mime keeps the source mime and, with no
                        // policy, passes through.
                        if (copyFormat.getString(MediaFormat.KEY_MIME) == "audio/vorbis") {
                            copyFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
                        }
                        trackOutputFormats[1] = copyFormat
                    }
                }
                idx++
            }
        } else {
            // 制約ポリシーでは H.264 にエンコードする前提
            val outputVideoFormat =
                MediaFormat.createVideoFormat(VALUE_MIME_TYPE_H264, policy.width, policy.height)
            // The audio target is always AAC at 48000 Hz stereo, whatever the source.
            val outputAudioFormat =
                MediaFormat.createAudioFormat(VALUE_MIME_TYPE_AAC, DEFAULT_SAMPLE_RATE, 2)

            while (idx < 2) {
                val trackFormat = trackFormats[idx]
                if (trackFormat == null) {
                    idx++
                } else {
                    val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                    if (mime == null) {
                        idx++
                    } else {
                        if (mime.contains("video", false)) {
                            CustomPolicyMediaFormatAdapter.applyPolicyFormat(
                                outputVideoFormat,
                                trackFormat,
                                mime,
                                policy
                            )

                            // Frame rate is capped at policy.maxWidth only when the source exceeds
                            // it; for example, 60 with maxWidth 30 sets 30, while a missing key
                            // falls back to maxWidth and changes nothing.
                            val frameRate =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_FRAME_RATE,
                                    policy.maxWidth
                                )
                            // The source bitrate was already overwritten in this method, so this
                            // compares the metadata bitrate (or maxHeight) with the maxHeight cap.
                            val bitrate2 =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_BIT_RATE,
                                    policy.maxHeight
                                )
                            if (frameRate > policy.maxWidth) {
                                outputVideoFormat.setInteger(
                                    MediaFormat.KEY_FRAME_RATE,
                                    policy.maxWidth
                                )
                            }
                            if (bitrate2 > policy.maxHeight) {
                                outputVideoFormat.setInteger(
                                    MediaFormat.KEY_BIT_RATE,
                                    policy.maxHeight
                                )
                            }

                            // Missing source dimensions fall back to the policy size before
                            // scaling.
                            val widthInt =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_WIDTH,
                                    policy.width
                                )
                            val heightInt =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_HEIGHT,
                                    policy.height
                                )
                            var dstWidth = widthInt.toFloat()
                            var dstHeight = heightInt.toFloat()
                            val size =
                                CustomLimitPolicy.computeScaledSize(policy, dstWidth, dstHeight)
                            dstWidth = size[0].toFloat()
                            dstHeight = size[1].toFloat()
                            outputVideoFormat.setInteger(
                                MediaFormat.KEY_WIDTH,
                                dstWidth.toInt()
                            )
                            outputVideoFormat.setInteger(
                                MediaFormat.KEY_HEIGHT,
                                dstHeight.toInt()
                            )

                            val angle = MediaTrackInfoGetter.getIntegerOrDefault(
                                trackFormat,
                                MediaFormat.KEY_ROTATION,
                                0
                            )
                            // For a 90° or 270° source the scaled size is written transposed; for
                            // example, a scaled 1280×720 becomes 720×1280. Rotation is then
                            // cleared to 0.
                            if (angle == 90 || angle == 270) {
                                outputVideoFormat.setInteger(
                                    MediaFormat.KEY_WIDTH,
                                    dstHeight.toInt()
                                )
                                outputVideoFormat.setInteger(
                                    MediaFormat.KEY_HEIGHT,
                                    dstWidth.toInt()
                                )
                            }
                            outputVideoFormat.setInteger(MediaFormat.KEY_ROTATION, 0)

                            // These values are read back after all adjustments above, so
                            // applyCodecProfile sees the final bitrate and size; the policy
                            // fallbacks apply only if a key is absent.
                            val bitrateInt =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    outputVideoFormat,
                                    MediaFormat.KEY_BIT_RATE,
                                    policy.maxHeight
                                )
                            val outWidth = MediaTrackInfoGetter.getIntegerOrDefault(
                                outputVideoFormat,
                                MediaFormat.KEY_WIDTH,
                                policy.width
                            )
                            val outHeight = MediaTrackInfoGetter.getIntegerOrDefault(
                                outputVideoFormat,
                                MediaFormat.KEY_HEIGHT,
                                policy.height
                            )
                            // Falls back to H.264 when the mime is null, empty, or reading it
                            // throws NullPointerException.
                            val outMime = try {
                                outputVideoFormat.getString(MediaFormat.KEY_MIME)
                                    .takeUnless { it.isNullOrEmpty() } ?: VALUE_MIME_TYPE_H264
                            } catch (e: NullPointerException) {
                                VALUE_MIME_TYPE_H264
                            }
                            MediaTrackFormat.applyCodecProfile(
                                outputVideoFormat,
                                bitrateInt,
                                outMime,
                                outWidth,
                                outHeight,
                                policy.encodeProfile,
                                policy.videoFrameRate
                            )
                            idx++
                        } else if (mime.contains("audio", false)) {
                            CustomPolicyMediaFormatAdapter.applyPolicyFormat(
                                outputAudioFormat,
                                trackFormat,
                                mime,
                                policy
                            )

                            val bitrate3 =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_BIT_RATE,
                                    DEFAULT_AUDIO_BITRATE
                                )
                            // Audio is capped at 96000 bps, 48000 Hz and 2 channels, each only
                            // when the source exceeds the cap.
                            if (bitrate3 > DEFAULT_AUDIO_BITRATE) {
                                outputAudioFormat.setInteger(
                                    MediaFormat.KEY_BIT_RATE,
                                    DEFAULT_AUDIO_BITRATE
                                )
                            }

                            val sampleRate =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_SAMPLE_RATE,
                                    DEFAULT_SAMPLE_RATE
                                )
                            if (sampleRate > DEFAULT_SAMPLE_RATE) {
                                outputAudioFormat.setInteger(
                                    MediaFormat.KEY_SAMPLE_RATE,
                                    DEFAULT_SAMPLE_RATE
                                )
                            }

                            // A missing channel count falls back to 48000, which exceeds 2, so the
                            // output is then set to 2 channels.
                            val channelCount =
                                MediaTrackInfoGetter.getIntegerOrDefault(
                                    trackFormat,
                                    MediaFormat.KEY_CHANNEL_COUNT,
                                    DEFAULT_SAMPLE_RATE
                                )
                            if (channelCount > DEFAULT_CHANNEL_COUNT) {
                                outputAudioFormat.setInteger(
                                    MediaFormat.KEY_CHANNEL_COUNT,
                                    DEFAULT_CHANNEL_COUNT
                                )
                            }

                            idx++
                        } else {
                            idx++
                        }
                    }
                }
            }
            // Both slots are always filled under a policy, even for a track kind the source lacks;
            // the factory still ignores that kind because its source format is null.
            trackOutputFormats[0] = outputVideoFormat
            trackOutputFormats[1] = outputAudioFormat
        }

        val finalVideoOutputFormat = trackOutputFormats[0]
        val finalAudioOutputFormat = trackOutputFormats[1]

        // Reachable only without a policy, when no output format was built for either track, such
        // as an HDR-skipped video with no audio.
        if (finalVideoOutputFormat == null && finalAudioOutputFormat == null) {
            throw InvalidOutputFormatException(
                "Pass-through for both video and audio. No transcoding is necessary."
            )
        } else {
            val trackSelector = transcodingCoreInfo.trackSelector
            // Both transcoders share this QueuedMuxer, which is told which track kinds are enabled
            // and how many tracks the source has.
            val queuedMuxer = QueuedMuxer(
                muxer!!,
                object : QueuedMuxer.Listener {},
                trackSelector.videoEnabled,
                trackSelector.audioEnabled,
                trackResult.m_trackCount
            )

            val videoTrackIndex = trackResult.m_videoTrackIndex
            val audioTrackIndex = trackResult.m_audioTrackIndex

            muxer!!.setOrientationHint(getVideoRotation(finalVideoOutputFormat))

            // Each call yields an IgnoreTrackTranscoder, a PassThroughTrackTranscoder or a
            // re-encoding transcoder, depending on the formats, the selection and the policy.
            videoTranscoder = TranscoderFactory.create(
                QueuedMuxer.SampleType.VIDEO,
                videoTrackIndex,
                transcodingCoreInfo.trackSelector.videoEnabled,
                ext,
                queuedMuxer,
                transcodingCoreInfo,
                trackResult.m_videoTrackFormat,
                policy,
                finalVideoOutputFormat
            )
            audioTranscoder = TranscoderFactory.create(
                QueuedMuxer.SampleType.AUDIO,
                audioTrackIndex,
                transcodingCoreInfo.trackSelector.audioEnabled,
                ext,
                queuedMuxer,
                transcodingCoreInfo,
                trackResult.m_audioTrackFormat,
                policy,
                finalAudioOutputFormat
            )

            // Profile and level are read from the source video format; getInteger throws
            // NullPointerException for a missing key, which leaves that entry at 0.
            val profileLevel = intArrayOf(0, 0)
            val videoOutputFormat = trackResult.m_videoTrackFormat
            if (videoOutputFormat != null) {
                try {
                    profileLevel[0] = videoOutputFormat.getInteger(MediaFormat.KEY_PROFILE)
                } catch (e: NullPointerException) {
                }
                try {
                    profileLevel[1] = videoOutputFormat.getInteger(MediaFormat.KEY_LEVEL)
                } catch (e: NullPointerException) {
                }
            }
            queuedMuxer.profile = profileLevel[0]
            queuedMuxer.level = profileLevel[1]

            // For example, when the track selector disables both the video and the audio that were
            // found.
            if (audioTranscoder is IgnoreTrackTranscoder &&
                videoTranscoder is IgnoreTrackTranscoder
            ) {
                throw NotSupportedTrackException("can not be happen")
            }

            // Setup runs before tracks are selected and before any seek.
            videoTranscoder!!.setup()
            audioTranscoder!!.setup()

            val selector = transcodingCoreInfo.trackSelector
            val trimRange = transcodingCoreInfo.trimRange
            // Only enabled, found tracks are selected, so the extractor delivers samples for just
            // those.
            if (selector.videoEnabled && videoTrackIndex > -1) {
                extractor!!.selectTrack(videoTrackIndex)
            }
            if (selector.audioEnabled && audioTrackIndex > -1) {
                extractor!!.selectTrack(audioTrackIndex)
            }
            // Seeks to the trim start using the range's seek flag, and makes the trim duration the
            // progress total.
            if (trimRange != null) {
                val startFlag = trimRange.toSeekFlag()
                extractor!!.seekTo(
                    trimRange.startTimeUs, startFlag
                )
                startTimeUs = trimRange.durationUs
            }

            // The total stored here is what runPipeline tests and reports.
            progressUpdater = ProgressUpdater(videoTranscoder!!, audioTranscoder!!)
            progressUpdater!!.a = startTimeUs
            videoTranscoder!!.setStartPointListener(StartPointListenerImpl(progressUpdater!!))
            audioTranscoder!!.setStartPointListener(StartPointListenerImpl(progressUpdater!!))
        }
    }

    /**
     * Runs pipeline until both video and audio tracks are finished draining.
     */
    @Throws(InterruptedException::class)
    fun runPipeline() {
        // A non-positive total produces one onProgress(-1, total) call, and the periodic reports
        // below are then skipped.
        val progressTotal = progressUpdater!!.a
        if (progressTotal <= 0L) {
            progressCallback?.onProgress(-1L, progressTotal)
        }
        var i: Long = 0
        while (!videoTranscoder!!.isFinished() || !audioTranscoder!!.isFinished()) {
            // || short-circuits: the audio transcoder is stepped only on passes where the video
            // transcoder made no progress.
            val stepped = videoTranscoder!!.stepPipeline() || audioTranscoder!!.stepPipeline()
            ++i
            // Reset on every pass, whether or not anything stepped.
            timeOutChecker.resetTimer()
            val updater = progressUpdater!!
            val total = updater.a
            // Progress is sent on every tenth pass (i = 10, 20, …) and only when the total is
            // positive.
            if (0L < total && i % PROGRESS_INTERVAL_STEPS.toLong() == 0L) {
                // Progress follows the active video transcoder, then the active audio one; a
                // finished transcoder, or having neither active, reports the full total.
                val progressUs = if (total != 0L) {
                    val vt = updater.b
                    val at = updater.c
                    if (vt.isActive() || at.isActive()) {
                        if (!vt.isActive()) {
                            if (at.isFinished()) updater.a
                            else at.getProgressUs()
                        } else {
                            if (vt.isFinished()) updater.a
                            else vt.getProgressUs()
                        }
                    } else {
                        updater.a
                    }
                } else {
                    updater.a
                }
                progressCallback!!.onProgress(progressUs, progressUpdater!!.a)
            }
            // A 10 ms sleep when neither transcoder stepped keeps the loop from spinning while
            // codecs have nothing ready.
            if (!stepped) {
                Thread.sleep(ACQUIRE_PERIOD_MS)
            }
        }
    }

    /**
     * Each resource is released in its own try, so one failure does not skip the rest; a field is
     * set to null only after a successful release, and the last failure is returned.
     */
    fun releaseAll(): RuntimeException? {
        var exception: RuntimeException? = null
        try {
            videoTranscoder?.release()
            videoTranscoder = null
        } catch (e: RuntimeException) {
            exception = e
        }
        try {
            audioTranscoder?.release()
            audioTranscoder = null
        } catch (e: RuntimeException) {
            exception = e
        }
        try {
            extractor?.release()
            extractor = null
        } catch (e: RuntimeException) {
            exception = e
        }
        try {
            muxer?.release()
            muxer = null
        } catch (e: RuntimeException) {
            exception = e
        }


        return exception
    }

    /**
     * Implemented by the caller; onTrackFormatsSelected fires once from setupTracks, before output
     * formats are built, and the video format it receives already carries the chosen bitrate.
     */
    interface ProgressCallback {
        /**
         * Called to notify progress.
         *
         * @param progressUs current position in microseconds, or -1 if the duration is unknown.
         * @param durationUs total duration in microseconds.
         */
        fun onProgress(progressUs: Long, durationUs: Long)

        /**
         * Called with the source audio and video track formats once the tracks are found.
         * @param audio audio format
         * @param video video format
         */
        fun onTrackFormatsSelected(
            audio: MediaFormat?,
            video: MediaFormat?
        )
    }

    /**
     * Wraps the shared progressUpdater; one instance is handed to each transcoder in setupTracks.
     */
    private class StartPointListenerImpl(private val progressUpdater: ProgressUpdater) :
        StartPointListener

    companion object {

        /**
         * Time-out limits in milliseconds given to the checker; the longer one applies when
         * animated decorations exist.
         */
        private const val META_TRANSCODING_TIME_OUT_MS = 3000
        private const val META_TRANSCODING_TIME_OUT_MS_WITH_ANIMATOR = 15000

        /**
         * Progress is sent every PROGRESS_INTERVAL_STEPS passes; a pass with no step sleeps
         * ACQUIRE_PERIOD_MS.
         */
        private const val PROGRESS_INTERVAL_STEPS = 10
        private const val ACQUIRE_PERIOD_MS = 10L

        /**
         * Used only when there is no policy and the container bitrate cannot be parsed.
         */
        private const val DEFAULT_BIT_RATE = 1200000
        /**
         * Audio defaults, also used as the upper caps in the policy path.
         */
        private const val DEFAULT_AUDIO_BITRATE = 96000
        private const val DEFAULT_SAMPLE_RATE = 48000
        private const val DEFAULT_CHANNEL_COUNT = 2

        /**
         * Mimes for the policy path's forced H.264 video and AAC audio targets.
         */
        private const val VALUE_MIME_TYPE_H264 = "video/avc"
        private const val VALUE_MIME_TYPE_AAC = "audio/mp4a-latm"
    }
}
