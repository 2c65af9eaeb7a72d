/*
 * Wraps a list of SortOrderData entries as a single value.
 */
package jp.quatenex.linemanga.android.data.product_detail

data class SortOrderList(val list: List<SortOrderData>)
