/*
 * Describes a resize to a target size plus an offset, with bits in anchorType choosing the pivot
 * of the resize. createMatrix turns this into a Matrix for a view of a given size.
 */
package com.naver.ads.video.player

import android.graphics.Matrix
import android.graphics.PointF

data class TransformOption(
    val size: PointF,
    val offset: PointF,
    val anchorType: Int
) {
    /**
     * Returns the identity matrix when either side is zero, which avoids dividing by zero.
     * Example: width 200, size.x 100 and bit 16 set give scaleX 0.5 about pivot x 100; the offset
     * is then added after scaling.
     */
    fun createMatrix(width: Int, height: Int): Matrix {
        val baseMatrix = Matrix()
        val params = intArrayOf(width, height)
        if (params.any { it == 0 }) {
            return baseMatrix
        }
        val scaleX = size.x / width
        val scaleY = size.y / height
        // Anchor bits choose the scale pivot: the middle or the far edge, else the origin.
        val pivotX = when {
            (anchorType and 16) == 16 ->
                params[0] / 2f
            (anchorType and 2) == 2 ->
                params[0].toFloat()
            else ->
                0f
        }
        val pivotY = when {
            (anchorType and 32) == 32 ->
                params[1] / 2f
            (anchorType and 8) == 8 ->
                params[1].toFloat()
            else ->
                0f
        }
        baseMatrix.setScale(scaleX, scaleY, pivotX, pivotY)
        baseMatrix.postTranslate(offset.x, offset.y)
        return baseMatrix
    }
}
