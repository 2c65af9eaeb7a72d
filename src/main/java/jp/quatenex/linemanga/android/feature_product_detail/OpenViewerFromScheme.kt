package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Opens the viewer requested by a scheme once:
 *
 * - `fromPeriodic`: emit `GoToBookViewer` and return
 *   immediately (no further repository calls).
 * - otherwise: require a product id, gate on [openViewerSchemeRepository], call
 *   `requestIndiesBook` / `requestPeriodicProduct`, then
 *   `requestBookDetail` and emit `GoToBookViewerFromScheme`.
 */
internal suspend fun ProductDetailViewModel.openViewerFromScheme() {
    val pendingOpenViewerId = openViewerId
    if (pendingOpenViewerId.isNullOrBlank()) {
        return
    }
    val shouldAnimateEpisodeFlip = enableTransitionAnimation
    val pendingProductId = productId
    if (shouldAnimateEpisodeFlip) {
        // With the flip animation on, both events wait 550 ms, and the same flag goes into
        // GoToBookViewer.
        delay(550L)
    }
    val openViewerId = pendingOpenViewerId
    // The periodic path skips the repository gate and the product-id check.
    if (isFromPeriodic) {
        uiStateFlow.update { it.copy(events = it.events + ProductDetailUiEvent.GoToBookViewer(openViewerId, shouldAnimateEpisodeFlip)) }
        hasLoadedProduct = true
        return
    }
    if (pendingProductId.isNullOrBlank()) return
    val canOpen = openViewerSchemeRepository.canOpenViewer(openViewerId).firstOrNull()
    // An empty flow yields null, which counts as not openable.
    if (canOpen != true) return
    // If this fails, hasLoadedProduct is left unchanged; the result of requestPeriodicProduct is
    // ignored.
    if (!openViewerSchemeRepository.requestIndiesBook(pendingOpenViewerId)) return
    openViewerSchemeRepository.requestPeriodicProduct(pendingOpenViewerId)
    val data = openViewerSchemeRepository.requestBookDetail(pendingOpenViewerId)
    if (data) {
        uiStateFlow.update { state ->
            state.copy(
                events = state.events + ProductDetailUiEvent.GoToBookViewerFromScheme(
                    bookId = pendingOpenViewerId,
                    productId = pendingProductId
                )
            )
        }
    }
    // Set even when requestBookDetail returns false and no event is emitted.
    hasLoadedProduct = true
}
