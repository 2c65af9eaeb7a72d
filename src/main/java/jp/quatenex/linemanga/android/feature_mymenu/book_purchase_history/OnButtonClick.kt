/*
 * Runs a DownloadButtonAction for the tapped purchase-history item on the IO dispatcher, launched
 * in the view model's scope.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public fun BookPurchaseHistoryViewModel.onButtonClick(uiModel: BuyHistoryUIModel) {
    viewModelScope.launch {
        withContext(ioDispatcher) { DownloadButtonAction(this@onButtonClick, uiModel).run() }
    }
}
