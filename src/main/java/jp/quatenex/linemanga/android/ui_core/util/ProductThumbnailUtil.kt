// ProductThumbnailUtil: picks the thumbnail size to load for a product: large, or middle on a low-memory device.
package jp.quatenex.linemanga.android.ui_core.util

import android.app.ActivityManager
import android.content.Context
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails

object ProductThumbnailUtil {
    private const val SMALL_HEAP_MB = 128

    @JvmStatic
    fun selectThumbnail(context: Context, thumbnails: Thumbnails?): Thumbnail? {
        if (thumbnails == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A device counts as low-memory when the system flags it as low-RAM or its per-app heap
        // class is below 128 MB; with no ActivityManager it counts as not low-memory.
        val lowMemory = manager != null && (manager.isLowRamDevice || manager.memoryClass < SMALL_HEAP_MB)
        // Only the preferred size is tried before getRepresentative(). For example, a low-memory
        // device whose middle is null goes straight to getRepresentative() and never checks large
        // here.
        return (if (lowMemory) thumbnails.middle else thumbnails.large) ?: thumbnails.getRepresentative()
    }

    /**
     * Returns exactly what selectThumbnail returns.
     */
    @JvmStatic
    fun getThumbnail(context: Context, thumbnails: Thumbnails?): Thumbnail? = selectThumbnail(context, thumbnails)
}
