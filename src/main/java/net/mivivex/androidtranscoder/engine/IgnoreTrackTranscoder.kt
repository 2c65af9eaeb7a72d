package net.mivivex.androidtranscoder.engine

import android.media.MediaFormat

import com.linecorp.multimedia.transcoding.lib.cruiser.engine.TrackTranscoder

/**
 * Stub transcoder: every override is a no-op or returns a constant, and it keeps no state.
 */
class IgnoreTrackTranscoder : TrackTranscoder {
    override fun a(listener: StartPointListener) {
        return
    }

    override fun g(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun e(): Boolean {
        return true
    }

    /**
     * No format is ever produced, so callers must accept null here.
     */
    override fun f(): MediaFormat? = null
    override fun c() {}
    override fun d(): Long = 0
    override fun release() {}
}
