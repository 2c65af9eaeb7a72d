/*
 * Bitmap helpers that share no state: compose onto a white double-width canvas, derive a size pair
 * from a ratio, and scale by a matrix.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.annotation.IntRange

object BitmapUtils {

    fun composeBitmap(
        bmp1: Bitmap,
        bmp2: Bitmap,
        @IntRange(from = 0) width: Int,
        @IntRange(from = 0) height: Int,
        marginRight: Float
    ): Bitmap {
        // With width 200 and height 300 the output is 400 by 300.
        val bmOverlay = Bitmap.createBitmap(width * 2, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmOverlay)
        canvas.drawColor(-0x1)
        canvas.drawBitmap(bmp1, marginRight, 0f, null)
        // bmp1 is recycled unless it is bmp2 itself, so callers must not use it afterwards.
        if (bmp2 != bmp1) {
            bmp1.recycle()
        }
        return bmOverlay
    }

    fun calculateSizes(
        widthGiven: Boolean,
        heightGiven: Boolean,
        width: Int,
        height: Int,
        ratio: Float
    ): Pair<Int, Int> =
        if (widthGiven && heightGiven) {
            // Width 300 and ratio 1.5 give 300 to 200.
            width to (width / ratio).toInt()
        } else if (widthGiven) {
            (height * ratio).toInt() to height
        } else {
            Pair(0, 0)
        }

    fun scaleBitmap(bitmap: Bitmap?, newWidth: Float, newHeight: Float): Bitmap? {
        val width = Math.max(bitmap?.width ?: 0, 0)
        val height = Math.max(bitmap?.height ?: 0, 0)
        return bitmap?.let {
            val matrix = Matrix()
            // A 100 by 50 bitmap scaled to 200 by 100 gets factors 2 and 2; a null bitmap returns
            // null.
            matrix.postScale(newWidth / width, newHeight / height)
            Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
    }
}
