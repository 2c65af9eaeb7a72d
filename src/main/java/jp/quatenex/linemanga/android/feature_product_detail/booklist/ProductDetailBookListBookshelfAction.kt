package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.Book

import kotlinx.coroutines.launch

/**
 * 本棚追加処理コルーチン起動。
 *
 * use: ProductDetailBookListScreen
 */
internal fun ProductDetailBookListViewModel.addToBookshelfIfNeed(book: Book) {
    // 本棚追加
    viewModelScope.launch {
        // The launch returns at once; the coroutine is cancelled when the view model is cleared.
        addToBookshelfIfNeedCoroutine(book)
    }
}
