/*
 * Pairs a product id with a series id that may be null.
 */
package jp.quatenex.linemanga.android.data

data class ProductIdAndSeriesId(val productId: String, val seriesId: String?)
