/*
 * Holds a product's book counts, last-read position, product info and a book list carrying
 * purchase state.
 */
package jp.quatenex.linemanga.android.data.product_detail

data class ProductDetailBookList(
    val bookTotalCount: Int,
    val displayBookTotalCount: Int,
    val integratedProduct: IntegratedProduct?,
    val lastReadIndex: Int?,
    val lastReadBookId: String?,
    val purchasedBookList: List<PurchasedBook>,
    val productInfo: ProductInfo,
) {
    /**
     * Copies every field except purchasedBookList by position, so this argument order must match
     * ProductDetailBookInfo's constructor.
     */
    fun toProductDetailBookInfo() = ProductDetailBookInfo(
        bookTotalCount,
        displayBookTotalCount,
        integratedProduct,
        lastReadIndex,
        lastReadBookId,
        productInfo
    )
}
