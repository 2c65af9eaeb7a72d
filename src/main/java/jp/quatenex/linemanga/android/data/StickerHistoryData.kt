/*
 * Sticker history list item that is diffed by mission_sticker_id and is Java-serializable under a
 * pinned serialVersionUID.
 */
package jp.quatenex.linemanga.android.data

import java.io.Serializable
import java.util.Date
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class StickerHistoryData(
    private val created_on: Long,
    @JvmField val title: String,
    @JvmField val line_shop_url: String,
    @JvmField val publisher_name: String,
    @JvmField val mission_sticker_id: String
) : DiffItem<StickerHistoryData>, Serializable {
    /**
     * created_on is in seconds, so multiplying by 1000 gives the milliseconds Date expects
     * (1700000000 becomes 1700000000000).
     */
    val createdDate: Date
        get() = Date(created_on * 1000)

    /**
     * Two entries count as the same item when their mission_sticker_id values match, even if other
     * fields differ.
     */
    override fun areItemsTheSame(newItem: StickerHistoryData): Boolean {
        return this.mission_sticker_id == newItem.mission_sticker_id
    }

    companion object {
        /**
         * A fixed value keeps previously serialized instances readable after compatible changes to
         * the class.
         */
        private const val serialVersionUID: Long = 8523123537641222654L
    }
}
