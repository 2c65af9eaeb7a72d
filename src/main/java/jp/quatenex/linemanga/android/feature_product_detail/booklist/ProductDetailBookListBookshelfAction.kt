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
    // The member of the same name starts the coroutine (cancelled when the view model is cleared).
    this.addToBookshelfIfNeed(book)
}
