package com.linecorp.multimedia.transcoding.lib.cruiser.compat

import android.media.MediaCodec

/** Holds a codec whose input and output buffers the transcoders read through codec.get*Buffer(index). */
class MediaCodecBufferCompatWrapper(val codec: MediaCodec)
