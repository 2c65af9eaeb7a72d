/*
 * One page of indies products, with hasNext telling whether another page follows.
 */
package jp.quatenex.linemanga.android.data

data class IndiesProductList(
    val list: List<IndiesProduct>,
    val hasNext: Boolean
)
