/*
 * Builds a non-null key for each index by passing items[index] to itemContent. A null result makes
 * the !! throw NullPointerException.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import jp.quatenex.linemanga.android.data.search.SearchProduct

internal class CustomTagListItemContentKey(
    private val itemContent: (Int, SearchProduct) -> Any?,
    private val items: List<SearchProduct>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val product = items[index]
        return itemContent(index, product)!!
    }
}
