/*
 * Keeps two track transcoders, fixed at construction in fields b and c, plus a mutable Long a
 * starting at zero.
 */
package net.mivivex.androidtranscoder.engine

import com.linecorp.multimedia.transcoding.lib.cruiser.engine.TrackTranscoder

class ProgressUpdater(videoTrackTranscoder: TrackTranscoder, audioTrackTranscoder: TrackTranscoder) {
    @JvmField
    var a: Long = 0

    @JvmField
    val b: TrackTranscoder = videoTrackTranscoder

    @JvmField
    val c: TrackTranscoder = audioTrackTranscoder
}
