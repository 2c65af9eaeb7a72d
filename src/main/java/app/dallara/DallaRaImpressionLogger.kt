/*
 * Wraps a product-click handler so that each click also sends a previewer product-detail log. The
 * handler runs first with the same arguments. The log is then built from the viewer and previewed
 * products, the extras and the list position.
 */
package app.dallara

import androidx.compose.foundation.lazy.LazyListState
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.feature_viewer.ext.getCurrentPageIndex
import jp.quatenex.linemanga.android.ui_core.log.DallaRaLogSender

class DallaRaImpressionLogger(
    private val listState: LazyListState,
    private val items: List<*>,
    private val extras: Map<String, String>,
    private val previewedBook: PreviewedBook,
    private val viewerProduct: RecommendPopupViewerProduct,
    private val productIdProvider: () -> String,
    private val onProductClick: (Boolean, String) -> Unit,
) : (Boolean, String) -> Unit {

    override fun invoke(isAuth: Boolean, productId: String) {
        onProductClick(isAuth, productId)
        // type comes from productIdProvider at click time. currentPage is one-based, so index 0
        // logs page 1. totalPage is the item count, so the last of 5 items logs 5 of 5.
        DallaRaLogSender.logPreviewerProductDetail(
            type = productIdProvider(),
            productId = viewerProduct.landingProductId,
            customParams = extras,
            popUpProductId = previewedBook.landingProductId,
            currentPage = listState.getCurrentPageIndex() + 1,
            totalPage = items.size
        )
    }
}
