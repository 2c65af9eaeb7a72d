/*
 * A track transcoder that does no work: it ignores the listener, never advances its pipeline,
 * reports itself finished and inactive with zero progress, and its f returns null.
 */
package net.mivivex.androidtranscoder.engine

import android.media.MediaFormat

import com.linecorp.multimedia.transcoding.lib.cruiser.engine.TrackTranscoder

class IgnoreTrackTranscoder : TrackTranscoder {
    override fun setStartPointListener(listener: StartPointListener) {
        return
    }

    override fun stepPipeline(): Boolean {
        return false
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun isFinished(): Boolean {
        return true
    }

    fun f(): MediaFormat? = null
    override fun setup() {}
    override fun getProgressUs(): Long = 0
    override fun release() {}
}
