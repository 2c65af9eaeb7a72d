/*
 * Adapts a suggest-item click to a fixed item and index, ignoring whatever item the returned
 * callback receives.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.SearchSuggestItem

internal fun SuggestItemClickHandler(
    onSuggestItemClick: (SearchSuggestItem, Int) -> Unit,
    item: SearchSuggestItem,
    index: Int
): (SearchSuggestItem) -> Unit = { _ ->
    onSuggestItemClick(item, index)
}
