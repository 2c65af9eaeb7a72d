/*
 * Gives every index the PRODUCT_LIST content type after reading items[index], which throws when
 * the index is out of range.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import jp.quatenex.linemanga.android.data.search.SearchProduct

internal class CustomTagListProductContentType(
    private val items: List<SearchProduct>,
) : (Int) -> ContentTypeNew {
    override fun invoke(index: Int): ContentTypeNew {
        val product = items[index]
        return ContentTypeNew.PRODUCT_LIST
    }
}
