/*
 * Fills a WebtoonParamBuilder with impression parameters for a next-episode remind card: product
 * type, current product and book, page position, the remind book's ids, toggle type, the show-more
 * flag, and a merged log context.
 */
package viewer.callbacks

import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import androidx.media3.extractor.text.a_2

/**
 * Builds impression log parameters for a remind (next episode recommendation) card on the viewer DradeDex page.
 */
class RemindImpressionLogger(
    val isPeriodic: Boolean,
    val productId: String,
    val bookId: String,
    val page: Int,
    val remindBook: DradeDexNextEpisodeBook,
    val viewerType: ViewerType,
    val showRemindMore: Boolean,
    val extraLogContext: Map<String, String>
) : Function1<WebtoonParamBuilder, Unit> {

    override fun invoke(builder: WebtoonParamBuilder) {
        // Periodic products log as "periodic"; all others log as "store".
        builder.productType(if (isPeriodic) "periodic" else "store")
        builder.productId(productId)
        builder.bookId(bookId)
        builder.position(page)
        builder.putParam(remindBook.productId, "remind_product_id")
        builder.putParam(remindBook.bookId, "remind_book_id")
        // Only VERTICAL_FREE counts as vertical; every other viewer type logs as "horizontal".
        val toggle = if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
        builder.toggleType(toggle)
        a_2.t(showRemindMore, "show_remind_more", "name", builder, "show_remind_more")
        // extraLogContext is merged with the remind book's own log context through MapExtensions,
        // and the result is added in one step.
        builder.addMapEntries(with(MapExtensions) { extraLogContext plus remindBook.logContext })
    }
}
