/*
 * Fills a WebtoonParamBuilder with paging-event parameters for a periodic product: layout toggle,
 * product and book ids, distribution source, network type, and the total, current, start, max and
 * min page numbers. It also adds a timestamp taken at call time.
 */
package viewer.callbacks

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import androidx.media3.extractor.text.a_2

/**
 * Builds webtoon log parameters for viewer paging events.
 */
class ViewerPagingLogger(
    val layoutType: Int,
    val productId: String,
    val bookId: String,
    val isOriginal: Boolean,
    val isWifi: Boolean,
    val totalPage: Int,
    val currentPage: Int,
    val startPage: Int,
    val maxPage: Int,
    val minPage: Int
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder) {
        // layoutType 1 maps to "vertical"; any other value maps to "horizontal".
        a_2.s(builder, "toggle_type", "name", "toggle_type",
            if (layoutType == 1) "vertical" else "horizontal")
        builder.putParam("periodic", "product_type")
        builder.putParam(productId, "product_id")
        builder.putParam(bookId, "book_id")
        builder.putParam(if (isOriginal) "original" else "md", "distribution_source")
        builder.putParam(if (isWifi) "wifi" else "cellular", "network_type")
        a_2.n(totalPage, "total_page", "name", builder, "total_page")
        a_2.n(currentPage, "current_page", "name", builder, "current_page")
        a_2.n(startPage, "start_page", "name", builder, "start_page")
        a_2.n(maxPage, "max_page", "name", builder, "max_page")
        // min_page is written as a string through putParam, while the other page counts above go
        // through a_2.n.
        builder.putParam(minPage.toString(), "min_page")
        // The timestamp is milliseconds since the epoch when invoke runs, not when the logger was
        // built.
        builder.putParam(System.currentTimeMillis().toString(), "timestamp")
        // noReferrer is called last, after every parameter is set.
        builder.noReferrer()
    }
}
