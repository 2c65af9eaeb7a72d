package com.naver.gfpsdk.internal.mediation.nda

import android.graphics.drawable.Drawable

/** A media view of an NDA ad that can show a blurred image behind its content. */
interface NdaMedia {
    fun disableBackgroundBlur()

    fun enableBackgroundBlur(blurDrawable: Drawable)
}
