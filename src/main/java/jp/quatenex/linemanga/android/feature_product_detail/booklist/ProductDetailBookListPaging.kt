package jp.quatenex.linemanga.android.feature_product_detail.booklist

/**
 * リスト変化時。
 *
 * use: ProductDetailBookListScreen
 */
internal fun ProductDetailBookListViewModel.onPageChanged(index: Int) {
    // 近い位置の巻に遷移したとき、当該位置を含むページ (100 件単位) を読み込む。
    loadProductDetailBookList(page = 1 + index / 100)
}
