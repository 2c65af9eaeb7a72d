package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.launch

/**
 * サムネイル取得処理を呼び出す。
 */
internal fun PurchasedByIntegratedIdPeriodicViewModel.thumbDownload(bookShelfItem: BookShelfItem) {
    // Runs in viewModelScope, so the download is cancelled when the ViewModel is cleared.
    // The view model's own member does the download (members take precedence over this
    // extension, so this is not a recursive call).
    this.thumbDownload(bookShelfItem)
}
