/*
 * Holds an optional bitmap with its width and height, defaulting to none and zero.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.graphics.Bitmap

data class BitmapInfo(
    val bitmap: Bitmap? = null,
    val width: Int = 0,
    val height: Int = 0
)
