/*
 * Kinds of suggestion, each carrying a fixed Japanese log string.
 */
package jp.quatenex.linemanga.android.data.search

enum class SuggestType(val logValue: String) {
    AUTHOR_NAME("作家名"), PRODUCT_NAME("作品名")
}
