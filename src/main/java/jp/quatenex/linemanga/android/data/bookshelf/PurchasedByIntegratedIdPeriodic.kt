/*
 * Pairs a bookshelf item with a flag telling whether it carries product data.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class PurchasedByIntegratedIdPeriodic(
        val item: BookShelfItem,
        val isProductData: Boolean
)
