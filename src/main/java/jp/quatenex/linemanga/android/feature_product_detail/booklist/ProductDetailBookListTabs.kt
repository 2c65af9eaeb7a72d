package jp.quatenex.linemanga.android.feature_product_detail.booklist

import kotlinx.coroutines.flow.update

/**
 * 分冊切り替え操作。
 *
 * use: ProductDetailBookListScreen
 */
internal fun ProductDetailBookListViewModel.onPeriodicTabChanged(isPeriodic: Boolean) {
    if (uiState.value.purchasedBookList.isEmpty() ||
        uiState.value.isLoading) return
    val currentTabs = uiState.value.tabsStatus
    // Reselecting the current tab does nothing.
    if (currentTabs?.isPeriodicTabSelected == isPeriodic) return

    uiState.update {
        it.copy(
            tabsStatus = it.tabsStatus?.copy(isPeriodicTabSelected = isPeriodic),
        )
    }

    // 購入済一覧を再読込
    loadStates.clear()
    // Cleared before the reload so pages loaded for the previous tab are fetched again.
    loadProductDetailBookList(animate = true)
}
