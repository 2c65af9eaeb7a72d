/*
 * Holds one page of recommended books with an optional tag and product item, plus paging state;
 * default() gives an empty starting value.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.api.response.Pagination

data class MoreInfo(
    val tag: TagInfo?,
    val item: ProductItem?,
    val items: List<MoreBookItem>,
    val pagination: Pagination
) {
    data class ProductItem(
        val id: String,
        val name: String,
        val type: Int,
        val productId: String?
    )


    companion object {
        /**
         * Builds a value with no tag, no item and no books, and a Pagination made from its own
         * defaults.
         */
        fun default(): MoreInfo = MoreInfo(
            tag = null,
            item = null,
            items = emptyList(),
            pagination = Pagination()
        )
    }
}
