/*
 * Glide transformation that crops a bitmap for a notification picture. It keys itself in Glide's
 * caches by one fixed id, so all instances count as the same transformation.
 */
package jp.quatenex.linemanga.android.ui_core.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Fits a push image to the expanded notification's picture area: centre-cropped to 2:1, no wider
 * than the screen.
 */
class NotificationTransformation(private val context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are ignored. The width is the smaller of the bitmap width and the
        // screen width, at least 1, and the height is half of it. Example: a 1600 px image on a
        // 1080 px screen is cropped from its centre to 1080 by 540.
        val width = minOf(toTransform.width, context.resources.displayMetrics.widthPixels).coerceAtLeast(1)
        val height = (width / 2).coerceAtLeast(1)
        return TransformationUtils.centerCrop(pool, toTransform, width, height)
    }

    /**
     * Only the fixed ID enters the disk cache key, matching equals and hashCode, so every instance
     * shares cached results.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is NotificationTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "jp.quatenex.linemanga.android.ui_core.glide.NotificationTransformation"
    }
}
