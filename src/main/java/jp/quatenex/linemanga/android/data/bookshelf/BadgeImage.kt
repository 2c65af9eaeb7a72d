/*
 * Describes a badge image by its URL, width and height.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class BadgeImage(
    val url: String,
    val width: Int,
    val height: Int
)
