/*
 * Implements TrackExtractorAndDecoder with no behaviour: every lifecycle call does nothing, the
 * end-of-stream listener is dropped and never invoked, and both feed and drain calls return 0.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.view.Surface
import com.linecorp.multimedia.transcoding.lib.cruiser.engine.decoder.TrackExtractorAndDecoder

internal class ImageFrameExtractorAndDecoder : TrackExtractorAndDecoder {

    override fun start() {
    }

    override fun initInputSurface(inputSurface: Surface) {
    }

    override fun setOnEndOfStreamListener(onEndOfStreamListener: () -> Unit) {
    }

    override fun feedDecoderInput(): Int {
        return 0
    }

    override fun drainDecoderOutput(): Int {
        return 0
    }

    override fun release() {
    }

}
