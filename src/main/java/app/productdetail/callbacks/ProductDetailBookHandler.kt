package app.productdetail.callbacks

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment

/**
 * ProductDetailFragment 用の本選択コールバック。
 */
class ProductDetailBookHandler(
    val fragment: ProductDetailFragment,
    val kind: Int
) : (Any?) -> Any {
    /**
     * Kind 0 (a store volume row) starts the volume's purchase check, as its purchase button does;
     * kind 1 opens the book detail. The cast throws on null.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val book = p1 as Book
                fragment.openBookLanding(book)
                fragment.productDetailViewModel.i2iButtonPending = true
            }
            else -> {
                val book = p1 as Book
                fragment.openBookDetail(book)
                fragment.productDetailViewModel.i2iButtonPending = true
            }
        }
        return Unit
    }
}
