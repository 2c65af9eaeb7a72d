/*
 * Fills a WebtoonParamBuilder with page-view tracking parameters for a book. The product type,
 * product id and current page come from the constructor. The book id, reading direction and total
 * page count are read from the adapter's activity, and page numbers are sent as strings.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class BookParamsInvoker(
    private val listener: LayoutAdapterListener,
    private val productType: String,
    private val productId: String,
    private val currentPage: Int
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        builder.putParam(productType, "product_type")
        val adapter = listener.adapter
        builder.putParam(adapter.activity.bookId, "book_id")
        builder.putParam(productId, "product_id")
        val activity = adapter.activity
        // readDirection 1 maps to "vertical" and every other value maps to "horizontal".
        builder.putParam(
            if (activity.readDirection == 1) "vertical" else "horizontal",
            "toggle_type"
        )
        builder.putParam(activity.totalPageCount.toString(), "total_page")
        builder.putParam(currentPage.toString(), "current_page")
    }
}
