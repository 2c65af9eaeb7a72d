/*
 * Starts one transcoding job on one of two engines, chosen by the type ordinal. The track
 * selection and the optional trim range are first gathered in a TranscodingCoreInfo, then copied
 * into whichever engine's settings are built. The engine handle is kept in future or transcoder so
 * that a running job can later be cancelled. If either file path is missing, the job's callback is
 * told Failed instead.
 */
package com.linecorp.multimedia.transcoding

import android.os.RemoteException
import com.linecorp.multimedia.transcoding.exception.TranscodingStatusCode
import com.linecorp.multimedia.transcoding.info.MediaCodecInfo
import com.linecorp.multimedia.transcoding.info.TranscodingCoreInfo
import com.linecorp.multimedia.transcoding.info.TranscodingInfo
import com.linecorp.multimedia.transcoding.lib.cruiser.MediaTranscoderBuilder
import com.linecorp.recorder.BasicTrackSelector
import com.linecorp.recorder.Transcoder
import com.linecorp.recorder.TrimRange
import java.util.concurrent.Future

class MediaCodecTranscoderHolder {
    /**
     * Set only by the recorder path. cancelCurrent stops it.
     */
    var transcoder: Transcoder? = null


    /**
     * Set only by the cruiser path. cancelCurrent cancels it with interruption.
     */
    var future: Future<Void?>? = null

    /**
     * Returns as soon as an engine is started. Results arrive later through listener, not through
     * a return value.
     */
    fun startTranscoding(type: Int, info: TranscodingInfo, mediaInfo: MediaCodecInfo, listener: MediaCodecTrancoderListener) {
        info.originalFilePath?.let { originalFilePath->
            info.targetFilePath?.let { targetFilePath ->
                val coreInfo = TranscodingCoreInfo(originalFilePath, targetFilePath)

                // The first flag is the negation of isMute, so muting the media turns it off.
                coreInfo.trackSelector = BasicTrackSelector(!mediaInfo.isMute, true)

                val startTimeUs = mediaInfo.startTimeUs
                // A trim applies only when the start is non-negative and the end is positive. For
                // example, start 0 and end 5000000 trims the media to that range, while start -1
                // transcodes the whole file. Both seek modes snap to the previous sync frame.
                if (startTimeUs >= 0 && mediaInfo.endTimeUs > 0) {
                    coreInfo.trimRange = TrimRange().also {
                        it.startTimeUs = startTimeUs
                        it.endTimeUs = mediaInfo.endTimeUs
                        it.seekModeForStartTime = TrimRange.Mode.PREVIOUS_SYNC
                        it.seekMode = TrimRange.Mode.PREVIOUS_SYNC
                    }
                }

                // CRUISER takes the builder-based engine. Any other type ordinal, including
                // MEDIA_CODEC, takes the recorder Transcoder.
                if (type == VideoTranscodingType.CRUISER.ordinal) {
                    val cruiser = MediaTranscoderBuilder(originalFilePath, targetFilePath)
                    cruiser.listener = listener
                    cruiser.policy = mediaInfo.transcodingPolicy

                    cruiser.coreInfo.trackSelector = coreInfo.trackSelector
                    cruiser.coreInfo.trimRange = coreInfo.trimRange

                    // The trim range is validated on each path before transcoding starts.
                    cruiser.coreInfo.trimRange?.validate()

                    future = cruiser.transcode()
                } else {
                    val recorderTranscoder = Transcoder.Builder(originalFilePath, targetFilePath)
                    val recorderInfo = recorderTranscoder.transcodingInfo
                    recorderInfo.coreInfo.trackSelector = coreInfo.trackSelector
                    recorderInfo.limitPolicy = mediaInfo.transcodingPolicy
                    coreInfo.trimRange?.let {
                        it.validate()
                        recorderInfo.coreInfo.trimRange = it
                    }

                    // Set so that the recorder engine transcodes instead of deciding the input can
                    // be kept as it is.
                    recorderInfo.forceTranscoding = true



                    // The recorder engine renders to the job's surface, which may be null.
                    transcoder = Transcoder(recorderInfo).also { it.start(info.surface, listener) }
                }
                return
            }
        }
        // Reached only when a path is null. A RemoteException from the callback is ignored.
        try {
            info.callback?.onFailure(TranscodingStatusCode.Failed.ordinal, "")
        } catch (e: RemoteException) {
        }
    }
}
