/*
 * Immutable value that pairs a path with a Long offset and an Int size.
 */
package jp.quatenex.linemanga.android.data.epub

data class EpubEntry(
    val path: String,
    val offset: Long,
    val size: Int
)
