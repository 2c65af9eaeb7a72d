package com.naver.ads.image.tramsform

import android.graphics.Bitmap

/** Changes a decoded bitmap before it is handed out; key tells transformations apart in cache keys. */
interface Transformation {
    val key: String

    fun transform(source: Bitmap): Bitmap
}
