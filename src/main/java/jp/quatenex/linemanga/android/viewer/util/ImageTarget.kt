/*
 * Pairs an int position and a Rect region with a callback whose methods all take that position:
 * readiness, a visibility query and a nullable decoded bitmap.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.graphics.Bitmap
import android.graphics.Rect

data class ImageTarget(
    val position: Int,
    val rect: Rect,
    val targetCallback: ImageTargetCallback
) {

    interface ImageTargetCallback {
        fun onTargetReady(position: Int)
        fun isTargetVisible(position: Int): Boolean
        fun onBitmapDecoded(bmp: Bitmap?, position: Int)
    }
}
