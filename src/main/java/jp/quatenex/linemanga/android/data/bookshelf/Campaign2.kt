/*
 * Campaign with display text only, and no id or JSON annotations.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class Campaign2(
    val text: String
)
