/*
 * Keeps image info per page in one list and renders it as an analytics item list. addInfo keeps
 * only the first entry for each page index, and toString emits one name-value object per entry in
 * insertion order.
 */
package jp.quatenex.linemanga.android.viewer.tracking

import jp.quatenex.linemanga.android.data.viewer.tracking.ImageInfo
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

/**
 * Shared across the process; the viewers clear it when a book is opened or closed.
 */
object ImageInfoLogTracking {
    private val infos: MutableList<ImageInfo> = ArrayList()

    @JvmStatic
    fun addInfo(imageInfo: ImageInfo) {
        // A second info for a page index that is already recorded is dropped, so its later values
        // never replace the first.
        if (infos.any { it.pageIndex == imageInfo.pageIndex }) {
            return
        }

        infos.add(imageInfo)
    }

    fun clear() = infos.clear()

    override fun toString(): String {
        val builder = LineAnalyticsUtil.ItemListBuilder()
        for (info in infos) {
            val obj = LineAnalyticsUtil.NameValueEventObject()
            obj.putInt(info.pageIndex, "page_index")
            obj.putInt(info.width, "width")
            obj.putInt(info.height, "height")
            obj.putInt(info.fileSize, "file_size")
            obj.list.put("load_duration", info.loadDuration)
            builder.addNameValues(obj)
        }
        return builder.toString()
    }
}
