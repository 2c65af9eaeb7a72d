package com.naver.ads.image.decode

import android.graphics.Bitmap

/** Turns the bytes of an image into a bitmap. */
interface Decoder {
    fun decode(data: ByteArray): Bitmap

    fun interface Factory {
        fun create(): Decoder
    }
}
