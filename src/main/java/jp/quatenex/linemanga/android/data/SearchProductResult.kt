/*
 * Pairs the found products with whether more results follow.
 */
package jp.quatenex.linemanga.android.data

data class SearchProductResult(

    val products: List<BookDTO>,

    val hasNext: Boolean

)
