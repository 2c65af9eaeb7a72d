/*
 * Reacts to a change in the recommendation previewer's bottom sheet. When the sheet has settled
 * hidden while the guide is visible, it logs one close click to both LineAnalyticsUtil and
 * WebtoonAnalytics with the same product and page data, then calls onClose. A hidden sheet without
 * the guide does nothing. When the sheet is not hidden but heading to Expanded, it marks the
 * scroll guide as shown and scrolls the list back to its first item.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.feature_viewer.ext.getCurrentPageIndex
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.tracking.actions.PopupPageParamsLogAction

suspend fun syncDallaRaSheet(
    sheetState: ModalBottomSheetState,
    listState: LazyListState,
    onClose: () -> Unit,
    guideVisible: MutableState<Boolean>,
    uiState: State<DallaRaViewModel.UiState>,
    scrollGuideShown: MutableState<Boolean>,
) {
    if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
        if (guideVisible.value) {
            val state = uiState.value
            val previewBook = state.previewedBook
            // A missing previewed book or product logs an empty id instead of skipping the event.
            val productId = previewBook?.landingProductId ?: ""
            val totalPage = state.images.size
            // getCurrentPageIndex is zero-based, so index 2 of 10 images logs current_page 3 and
            // total_page 10.
            val currentPage = listState.getCurrentPageIndex() + 1
            val popupProductId = state.product?.landingProductId ?: ""
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "recommend_previewer")
            builder.putValue("menu", "recommend_previewer")
            builder.putValue("click_target", "close")
            builder.putValue("type", state.recommendType)
            builder.putValue("product_id", productId)
            builder.putValue("popup_product_id", popupProductId)
            builder.putValue("current_page", currentPage.toString())
            builder.putValue("total_page", totalPage.toString())
            builder.putAllParams(state.logContext)
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "recommend_previewer",
                "recommend_previewer",
                "close",
                PopupPageParamsLogAction(
                    state.recommendType,
                    productId,
                    popupProductId,
                    currentPage,
                    totalPage,
                    state.logContext.orEmpty(),
                    0,
                ),
            )
            onClose()
            return
        }
        return
    }
    // targetValue catches the sheet while it is still animating toward Expanded.
    if (sheetState.targetValue == ModalBottomSheetValue.Expanded) {
        scrollGuideShown.value = true
        listState.scrollToItem(0)
    }
}
