/*
 * Converts between the two purchased-bookshelf filters and the search-result tag states shown for
 * them, using one prebuilt unselected state per filter with ids "0" and "1".
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import kotlinx.serialization.Serializable

@Serializable
enum class PurchasedBookshelfTag(val tagName: String) {
    DAILY_FREE("毎日¥0"),
    TANKOBON("単行本");

    companion object {
        private val dailyFreeTag = SearchResultTagState(selected = false, SearchResultTag("0", DAILY_FREE.tagName))
        private val tankobonTag = SearchResultTagState(selected = false, SearchResultTag("1", TANKOBON.tagName))

        private val tagListWhenNoSelected = listOf(dailyFreeTag, tankobonTag)

        fun fromSearchResultTag(tag: SearchResultTag): PurchasedBookshelfTag {
            // Only the daily-free text matches exactly, so any other text, unknown ones included,
            // yields TANKOBON.
            return if (tag.text != DAILY_FREE.tagName) TANKOBON else DAILY_FREE
        }

        /**
         * Only the last filter counts: an empty list gives both unselected states, while
         * [DAILY_FREE, TANKOBON] gives just the tankobon state, selected.
         */
        fun tagList(tagList: List<PurchasedBookshelfTag>): List<SearchResultTagState> {
            return if (tagList.isEmpty()) {
                tagListWhenNoSelected
            } else if (tagList.last() == DAILY_FREE) {
                listOf(dailyFreeTag.copy(selected = true))
            } else if (tagList.last() == TANKOBON) {
                listOf(tankobonTag.copy(selected = true))
            } else {
                listOf()
            }
        }
    }
}
