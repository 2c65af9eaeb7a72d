package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdPeriodic

// 本棚画面の定期購読一覧画面・UiState
data class PurchasedByIntegratedIdPeriodicUiState(
    val list: List<PurchasedByIntegratedIdPeriodic> = emptyList(),
    val isHeaderButtonEnable: Boolean = false,
    val deleteItemList: List<BookShelfItem> = emptyList(),
    val events: List<PurchasedByIntegratedIdPeriodicEvent> = emptyList(),
)
