/*
 * Holds two integer limits that control how coin history is loaded in spans.
 */
package jp.quatenex.linemanga.android.data.constant

object CoinHistory {
    const val LOAD_SPAN_MONTH: Int = 3
    const val MAX_LOAD_SPAN_COUNT: Int = 4
}
