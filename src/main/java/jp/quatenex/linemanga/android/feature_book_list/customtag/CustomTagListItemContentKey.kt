package jp.quatenex.linemanga.android.feature_book_list.customtag

import jp.quatenex.linemanga.android.data.search.SearchProduct
import app.ui.keys.ItemKeyFunction

internal class CustomTagListItemContentKey(
    private val itemContent: ItemKeyFunction,
    private val items: List<SearchProduct>,
) : (Int) -> Any {
    /**
     * Looks up the product by index; itemContent builds the key from both.
     */
    override fun invoke(index: Int): Any {
        val product = items[index]
        return itemContent(index, product)
    }
}
