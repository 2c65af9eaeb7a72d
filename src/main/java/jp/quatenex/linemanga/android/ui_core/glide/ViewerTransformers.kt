// Viewer page transformations: ViewerBitmapTransformer keeps a page within the size a view can draw, ViewerNothingTransformer passes it on unchanged under its own cache key.
package jp.quatenex.linemanga.android.ui_core.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Scales a page down, keeping its aspect ratio, when a side exceeds [MAX_SIDE] pixels. */
class ViewerBitmapTransformer : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val longest = maxOf(toTransform.width, toTransform.height)
        if (longest <= MAX_SIDE) return toTransform
        val scale = MAX_SIDE.toFloat() / longest
        val width = (toTransform.width * scale).toInt().coerceAtLeast(1)
        val height = (toTransform.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(toTransform, width, height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is ViewerBitmapTransformer

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "jp.quatenex.linemanga.android.ui_core.glide.ViewerBitmapTransformer"
        const val MAX_SIDE = 4096
    }
}

/** Leaves the page as decoded. */
class ViewerNothingTransformer : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap = toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is ViewerNothingTransformer

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "jp.quatenex.linemanga.android.ui_core.glide.ViewerNothingTransformer"
    }
}
