/*
 * Pairs a product id with its sort position; either may be null.
 */
package jp.quatenex.linemanga.android.data.product_detail

data class SortOrderData(val productId: String?, val sortOrder: Int?)
