/*
 * Fills a WebtoonParamBuilder with page-view tracking parameters for a periodic product.
 * product_type is always "periodic", the book id and reading direction come from the adapter's
 * activity, and total_page uses the activity's pageCount.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PeriodicParamsInvoker(
    private val listener: PeriodicLayoutAdapterListener,
    private val productId: String,
    private val currentPage: Int
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        builder.putParam("periodic", "product_type")
        val adapter = listener.adapter
        builder.putParam(adapter.activity.bookId, "book_id")
        builder.putParam(productId, "product_id")
        val activity = adapter.activity
        // A readDirection of 1 is reported as "vertical" and any other value as "horizontal".
        builder.putParam(
            if (activity.readDirection == 1) "vertical" else "horizontal",
            "toggle_type"
        )
        builder.putParam(activity.pageCount.toString(), "total_page")
        builder.putParam(currentPage.toString(), "current_page")
    }
}
