/*
 * Holds the crop view's pan offsets, its current scale with fit, minimum, medium and maximum
 * bounds, the view size, the edge rectangle and the bitmap info.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.graphics.Rect

data class ImageCropParam(
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val scale: Float = 0f,
    val fitScale: Float = 0f,
    val minimumScale: Float = 0f,
    val mediumScale: Float = 0f,
    val maximumScale: Float = 0f,
    val viewWidth: Int = 0,
    val viewHeight: Int = 0,
    val edge: Rect = Rect(),
    val bitmapInfo: BitmapInfo = BitmapInfo()
)
