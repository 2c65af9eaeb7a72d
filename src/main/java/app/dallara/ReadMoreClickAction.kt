/*
 * Handles a tap on the floating read-more button in the recommend previewer. The given callback
 * runs first. The click is then logged twice: once through LineAnalyticsUtil with a parameter
 * builder, and once through WebtoonAnalytics with a PopupPageParamsLogAction. Both logs carry the
 * same type, product ids, page numbers and extras.
 */
package app.dallara

import androidx.compose.foundation.lazy.LazyListState
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.feature_viewer.ext.getCurrentPageIndex
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.tracking.actions.PopupPageParamsLogAction

class ReadMoreClickAction(
    private val onClick: () -> Unit,
    private val productIdProvider: () -> String,
    private val viewerProduct: RecommendPopupViewerProduct,
    private val previewedBook: PreviewedBook,
    private val listState: LazyListState,
    private val items: List<*>,
    private val extras: Map<String, String>,
) : () -> Unit {

    override fun invoke() {
        onClick()
        // Each value is read once here so that both logs report identical numbers even if the list
        // scrolls in between.
        val type = productIdProvider()
        val productId = viewerProduct.landingProductId
        val landingProductId = previewedBook.landingProductId
        // The page is one-based for logging: a current index of 2 is reported as page 3.
        val index = listState.getCurrentPageIndex() + 1
        val totalPage = items.size
        val builder: LineAnalyticsUtil.ParamBuilder = a_2.k(
            "screen", "recommend_previewer",
            "menu", "recommend_previewer_read_more_button_floating"
        )
        builder.putValue("click_target", "read_more")
        builder.putValue("type", type)
        builder.putValue("product_id", productId)
        builder.putValue("popup_product_id", landingProductId)
        a_2.m(index, "current_page", "name", builder, "current_page")
        a_2.m(totalPage, "total_page", "name", builder, "total_page")
        // Extras are added after the fixed parameters, just before the builder's params are sent.
        builder.putAll(extras)
        // The LineAnalyticsUtil click is sent before the WebtoonAnalytics one.
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logClick(
            pageName = "recommend_previewer",
            category = "recommend_previewer_read_more_button_floating",
            label = "read_more",
            configureBlock = PopupPageParamsLogAction(
                type,
                productId,
                landingProductId,
                index,
                totalPage,
                extras,
                1,
            ))
    }
}
