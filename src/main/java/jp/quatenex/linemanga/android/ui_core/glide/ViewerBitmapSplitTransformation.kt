// ViewerBitmapSplitTransformation: cuts one piece out of a tall viewer page: `height` pixels from `splitHeightStartPosition` down (no split: the whole page).
package jp.quatenex.linemanga.android.ui_core.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation for one piece of a viewer page. The three constructor values together
 * decide the cache key, equality and hash.
 */
class ViewerBitmapSplitTransformation(
    private val splitIndex: Int,
    private val height: Int,
    private val splitHeightStartPosition: Int,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A negative index or a height of zero or less means no split; outWidth and outHeight are
        // ignored.
        if (splitIndex < 0 || height <= 0) return toTransform
        // The start is clamped into the bitmap and the height is cut to the rows below it.
        // Example: on a 1000 px page, start 800 and height 400 give rows 800 to 999, 200 px.
        val top = splitHeightStartPosition.coerceIn(0, toTransform.height - 1)
        val pieceHeight = height.coerceAtMost(toTransform.height - top)
        // A piece that covers the whole bitmap returns the input bitmap, not a copy.
        if (top == 0 && pieceHeight == toTransform.height) return toTransform
        return Bitmap.createBitmap(toTransform, 0, top, toTransform.width, pieceHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        // Twelve bytes hold the three ints in order, so pieces that differ in any value get
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(12).putInt(splitIndex).putInt(height).putInt(splitHeightStartPosition).array())
    }

    override fun equals(other: Any?): Boolean =
        other is ViewerBitmapSplitTransformation && other.splitIndex == splitIndex &&
            other.height == height && other.splitHeightStartPosition == splitHeightStartPosition

    /**
     * Mixes the ID with all three fields, the same values equals compares.
     */
    override fun hashCode(): Int = (ID.hashCode() * 31 + splitIndex) * 31 * 31 + height * 31 + splitHeightStartPosition

    private companion object {
        const val ID = "jp.quatenex.linemanga.android.ui_core.glide.ViewerBitmapSplitTransformation"
    }
}
