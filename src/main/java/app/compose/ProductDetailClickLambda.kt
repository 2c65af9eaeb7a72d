/*
 * A one-argument click callback dispatched by __index. Index 0 takes a store product id and index
 * 1 takes a Book, and both read ProductDetailUiState. Any other index takes a String and reads
 * PurchasedByIntegratedIdUiState. Every branch first passes two values to onSelect and then logs
 * the click from the State value read at call time.
 */
package app.compose

import androidx.compose.runtime.State
import app.bookshelflog.BookshelfLogParamLambda
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductDetailClickItemType
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.ClickType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

class ProductDetailClickLambda(
    val onSelect: ((Any?, Any?) -> Any?),
    val uiState: State<*>,
    val __index: Int,
) : (Any?) -> Any? {
    /**
     * The argument's type depends on the index, and a wrong type throws on the cast.
     */
    override operator fun invoke(__arg: Any?): Any? = when (__index) {
        // The second onSelect value is the footer's productId only for a periodic footer. With a
        // periodic footer "p" the call is onSelect(id, "p"), and with no footer or a non-periodic
        // one it is onSelect(id, null). The target is "bulk_periodic_buy" on the periodic tab and
        // "bulk_buy" otherwise.
        0 -> { val storeProductId = __arg as String; val footerProductId = (uiState.value as ProductDetailUiState).episodeListFooter?.productId; val footer = (uiState.value as ProductDetailUiState).episodeListFooter; onSelect(storeProductId, if (footer == null || !footer.isPeriodic) null else footerProductId); IntegratedProductDetailLogSender.trackClick(IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), IntegratedProductDetailLogSender.listDescriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), if ((uiState.value as ProductDetailUiState).currentTabIsPeriodic) "bulk_periodic_buy" else "bulk_buy", false, null); Unit }
        // Always selects the PERIODIC item type with the tapped Book and logs ClickType.PERIODIC's
        // target.
        1 -> { onSelect(IntegratedProductDetailClickItemType.PERIODIC, __arg as Book); IntegratedProductDetailLogSender.trackClick(IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), IntegratedProductDetailLogSender.listDescriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), ClickType.PERIODIC.target, false, null); Unit }
        else -> {
            // The second value is always true in this branch.
            onSelect(__arg as String, true)
            // Reads both values once so that both analytics calls report the same product and
            // mode.
            val integratedProductId = (uiState.value as PurchasedByIntegratedIdUiState).integratedProductId
            val isSeriesMode = (uiState.value as PurchasedByIntegratedIdUiState).isSeriesMode
            // hasNoSeries is derived from isSeriesMode through toFlagString, and the fixed item,
            // component and bookshelf type identify the periodic buy list.
            LineAnalyticsUtil.sendClick(
                PurchasedByIntegratedIdLogSender.logBuyListClick(
                    item = "bookshelf_buy_book_list",
                    componentType = "description_common",
                    bookshelfType = "periodic",
                    hasNoSeries = PurchasedByIntegratedIdLogSender.toFlagString(isSeriesMode),
                    integratedProductId = integratedProductId
                ).params
            )
            // Sends the same item and component to webtoon analytics. The extra parameters are
            // built by BookshelfLogParamLambda at index 1 from the same two values.
            WebtoonAnalytics.sendClick("bookshelf_buy_book", "bookshelf_buy_book_list", "description_common",
                BookshelfLogParamLambda(isSeriesMode, integratedProductId, 1))
            Unit
        }
    }
}
