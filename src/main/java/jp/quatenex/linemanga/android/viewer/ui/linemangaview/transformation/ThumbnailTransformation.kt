/*
 * Picasso transformation that scales a bitmap to fit within targetWidth by targetHeight and keeps
 * its aspect ratio. The source is recycled whenever a new bitmap is made.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.transformation

import android.graphics.Bitmap
import android.graphics.Point
import com.squareup.picasso.Transformation

// サムネイル用Transformation
// 指定サイズに収まるようにbitmapを縮小します
class ThumbnailTransformation(val targetWidth: Float, val targetHeight: Float) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        // Zero or negative sizes return the source unchanged, so the ratios below never divide by
        // zero.
        if (source.height <= 0 || source.width <= 0) return source
        if (targetWidth <= 0 || targetHeight <= 0) return source

        val orgRatio = source.height.toFloat() / source.width.toFloat()
        val targetRatio = targetHeight / targetWidth

        // For example, a 400x800 source (ratio 2.0) with a 100x150 target (ratio 1.5) is the
        // taller shape. Its height fills the target, which gives 75x150.
        val dstSize = if (orgRatio > targetRatio) {
            // 縦長画像 (縦を優先に縮小する)
            Point((targetHeight / orgRatio).toInt(), targetHeight.toInt())
        } else {
            // 横長画像
            Point(targetWidth.toInt(), (targetWidth * orgRatio).toInt())
        }
        val transformed = Bitmap.createScaledBitmap(source, dstSize.x, dstSize.y, false)
        // Picasso expects the source to be recycled whenever the transformation returns a
        // different bitmap.
        if (source != transformed) {
            // Same bitmap is returned if sizes are the same
            source.recycle()
        }
        return transformed
    }

    /**
     * The key includes both sizes, so Picasso caches each target size as its own entry.
     */
    override fun key(): String {
        return "ThumbnailTransformation(targetWidth=$targetWidth, targetHeight=$targetHeight)"
    }
}
