/*
 * Wraps each row of the search keyword list in a sealed type that the adapter diffs through
 * DiffItem. Headers and paddings are singletons, each holding its own dummy item that equals only
 * itself. Under the base rule, which compares wrapped items, each of them matches only itself.
 * History rows instead match by word value.
 */
package jp.quatenex.linemanga.android.ui.search

import jp.quatenex.linemanga.android.data.SearchHistoryWord
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

sealed class SearchKeywordListItem(val item: SearchItem) : DiffItem<SearchKeywordListItem> {
    /**
     * The default identity rule: the wrapped SearchItems must be equal.
     */
    override fun areItemsTheSame(newItem: SearchKeywordListItem): Boolean =
        item == newItem.item

    object HistoryHeader : SearchKeywordListItem(SearchKeywordListItem.createDummySearchItem())

    class HistoryItem(historyWord: SearchHistoryWord) : SearchKeywordListItem(historyWord) {
        /**
         * Matches on the word alone, whatever SearchHistoryWord's own equality does, and never
         * matches a non-history row.
         */
        override fun areItemsTheSame(newItem: SearchKeywordListItem): Boolean =
            newItem is HistoryItem && item.value == newItem.item.value

        override fun areContentsTheSame(newItem: SearchKeywordListItem): Boolean =
            areItemsTheSame(newItem)
    }

    object HotWordHeader : SearchKeywordListItem(SearchKeywordListItem.createDummySearchItem())

    object HotWordPadding : SearchKeywordListItem(SearchKeywordListItem.createDummySearchItem())

    object MagazineHeader : SearchKeywordListItem(SearchKeywordListItem.createDummySearchItem())

    object MagazinePadding : SearchKeywordListItem(SearchKeywordListItem.createDummySearchItem())

    /**
     * Any other row, compared by the base SearchItem equality.
     */
    class OtherItem(searchItem: SearchItem) : SearchKeywordListItem(searchItem)

    companion object {
        // placeholder item for headers and paddings, which carry no search data
        fun createDummySearchItem(): SearchItem = object : SearchItem.Keyword("") {
            // Identity equality keeps two dummies, which share the same empty keyword, from
            // matching each other.
            override fun equals(other: Any?): Boolean = this === other

            override fun hashCode(): Int = System.identityHashCode(this)
        }
    }
}
