/*
 * Opens the bottom sheet after a short pause, marks it shown, then logs one impression of the
 * recommend previewer to two analytics trackers. Both trackers get the same type, product ids and
 * log context.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

suspend fun showSheetAndTrack(
    sheetState: ModalBottomSheetState,
    shown: MutableState<Boolean>,
    uiState: State<DallaRaViewModel.UiState>
) {
    // Together the two 100 ms delays and the suspending show() mean shown turns true about 200 ms
    // plus the show animation after the call.
    kotlinx.coroutines.delay(100L)
    sheetState.show()
    kotlinx.coroutines.delay(100L)
    // Set only after show() returns, so cancellation during the delays or animation leaves it
    // false and skips the logging.
    shown.value = true
    // Read after the sheet is shown, so the values are those current at that moment.
    val recommendType = uiState.value.recommendType
    val popUpProductId = uiState.value.previewedBook?.landingProductId
    val productId = uiState.value.product?.landingProductId
    val logContext = uiState.value.logContext
    val params =
        LineAnalyticsUtil.ParamBuilder()
            .apply {
                putValue("screen", "recommend_previewer")
                putValue("menu", "recommend_previewer")
                putValue("type", recommendType)
                putValue("product_id", productId)
                putValue("popup_product_id", popUpProductId)
                putAllParams(logContext)
            }
            .params
    LineAnalyticsUtil.logImpressionMap(params)
    WebtoonAnalytics.logImpression("recommend_previewer", "recommend_previewer") {
        putParam(recommendType, "type")
        putParam(productId, "product_id")
        putParam(popUpProductId, "popup_product_id")
        addMapEntries(logContext)
    }
}
