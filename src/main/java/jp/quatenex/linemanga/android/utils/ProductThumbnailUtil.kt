/*
 * Picks the large thumbnail only on devices that have memory to spare and that run API 26 or later
 * or count as high-spec; all others get the middle one. A null set gives null.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.os.Build
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails

object ProductThumbnailUtil {
    @JvmStatic
    fun getThumbnail(context: Context, thumbnails: Thumbnails?): Thumbnail? {

        return if (thumbnails == null) {
            null
        } else {
            if (!MemoryUtil.hasSmallHeap() && !MemoryUtil.isMemoryLow() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || Utils.isHighSpecDevice(
                    context
                ))
            ) {
                thumbnails.large
            } else {
                thumbnails.middle
            }
        }

    }

    @JvmStatic
    fun selectThumbnail(context: Context, thumbnails: Thumbnails?): Thumbnail? = getThumbnail(context, thumbnails)
}
