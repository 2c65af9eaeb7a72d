/*
 * Holds the book counts, resume position and linked-product data for the product detail screen.
 * tabsStatus is rebuilt on each read from integratedProduct and productInfo. correctLastReadIndex
 * returns a copy whose resume index matches the chosen sort order.
 */
package jp.quatenex.linemanga.android.data.product_detail

import androidx.compose.runtime.Immutable

import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus

/**
 * 商品詳細画面に必要な商品・書籍情報
 *
 * @property productInfo 冊数以外の商品情報
 * @property bookTotalCount ソートなどを適用されていない実際の冊数
 * @property displayBookTotalCount 実際に画面に表示する冊数
 * @property lastReadBookId 前回読んでいた書籍ID
 * @property lastReadIndex 前回読んでいた位置(Index)
 * @property integratedProduct ストア・定期商品のProduct IdとNEW商品か否か
 */
@Immutable
data class ProductDetailBookInfo(
    val bookTotalCount: Int,
    val displayBookTotalCount: Int,
    val integratedProduct: IntegratedProduct?,
    val lastReadIndex: Int?,
    val lastReadBookId: String?,
    val productInfo: ProductInfo
) {
    /**
     * 画面表示に必要なストア・定期商品の情報
     */
    val tabsStatus: TabsStatus
        get() = TabsStatus(
            hasTwoTabs(),
            hasNewPeriodic(),
            hasNewStore(),
            productInfo.isPeriodic
        )

    private fun hasNewPeriodic(): Boolean = integratedProduct?.periodicProductInfo?.isNew ?: false

    private fun hasNewStore(): Boolean = integratedProduct?.storeProductInfo?.isNew ?: false

    private fun hasTwoTabs(): Boolean {
        // Each flag is true when that id is null or empty, so two tabs need both ids present, and
        // a null integratedProduct gives false.
        val hasPeriodicProduct = integratedProduct?.periodicProductInfo?.id.isNullOrEmpty()
        val hasStoreProduct = integratedProduct?.storeProductInfo?.id.isNullOrEmpty()

        return !hasPeriodicProduct && !hasStoreProduct
    }

    /**
     * Update順によって[lastReadIndex]が画面表示と噛み合わないため補正する
     *
     * @param sortOrder: 現在選択されている書籍のソート種別
     */
    fun correctLastReadIndex(sortOrder: BookSortType): ProductDetailBookInfo {
        if (sortOrder == BookSortType.UPDATE) {
            lastReadIndex?.let {
                // UPDATE lists books in reverse order, so the index is mirrored against
                // bookTotalCount: with 10 books, index 2 becomes 7.
                return copy(
                    lastReadIndex = bookTotalCount - 1 - it
                )
            }
        }

        // VOLUME order or a null lastReadIndex returns this object unchanged.
        return this
    }
}
