/*
 * Callbacks a transcoder uses to report progress, an error or completion.
 */
package com.linecorp.multimedia.transcoding

interface MediaCodecTrancoderListener {
    fun onProgress(current: Long, total: Long)
    fun onError(e: Throwable)
    fun onComplete()
}
