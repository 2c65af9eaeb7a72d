/*
 * Writes a reminder click into a WebtoonParamBuilder as a periodic product. It takes the clicked
 * ids and position, then the ids of the reminded episode, the viewer toggle and three flags, each
 * as "true"/"false" text.
 */
package app.routing

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

    class DradeDexRemindTracker(
        val clickProductId: String?,
        val clickCouponId: String?,
        val clickIndex: Int,
        val clickDisposable: DradeDexNextEpisodeBook,
        val clickTracking: ViewerType,
        val clickDisposedState: Boolean,
        val webtoonDisposable: Boolean,
        val webtoonDisposedState: Boolean,
    ) : Function1<WebtoonParamBuilder, Unit> {
        override fun invoke(params: WebtoonParamBuilder) {
            params.putParam("periodic", "product_type")
            params.putParam(clickProductId ?: "", "product_id")
            // clickCouponId is logged under book_id as it stands, so a null reaches putParam
            // unchanged.
            params.putParam(clickCouponId, "book_id")
            params.position(clickIndex)
            params.putParam(clickDisposable.productId, "remind_product_id")
            params.putParam(clickDisposable.bookId, "remind_book_id")
            // Only VERTICAL_FREE maps to "vertical"; every other viewer type is logged as
            // "horizontal".
            params.putParam(if (clickTracking == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
            params.putParam(clickDisposedState.toString(), "is_last_volume")
            params.putParam(webtoonDisposable.toString(), "show_remind_more")
            // Negated before logging, so a true webtoonDisposedState is logged as "false".
            params.putParam((!webtoonDisposedState).toString(), "is_last_free_volume")
        }
    }
