package com.naver.ads.image

import android.graphics.Bitmap

/** Told the result of an image request. */
interface ImageCallback {
    fun onResponse(request: ImageRequest, response: Bitmap)

    fun onFailure(request: ImageRequest, e: Exception)
}
