package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import net.mivivex.androidtranscoder.engine.StartPointListener

/**
 * One track of a transcoding run as MediaTranscoderEngine drives it: set up once, then stepped
 * until finished, then released.
 */
interface TrackTranscoder {
    fun setStartPointListener(startPointListener: StartPointListener)

    fun setup()

    /**
     * Moves data through the track's codecs; true if anything advanced.
     */
    fun stepPipeline(): Boolean

    fun isFinished(): Boolean

    /**
     * Whether this track's position counts for the progress report.
     */
    fun isActive(): Boolean

    /**
     * Position written so far, in microseconds.
     */
    fun getProgressUs(): Long

    fun release()
}
