/*
 * Groups a product list with an integer totalCount and a hasNext flag.
 */
package jp.quatenex.linemanga.android.data

data class WishList(val totalCount: Int, val list: List<Product>, val hasNext: Boolean )
