/*
 * Pairs a Book with purchase and download flags; isDownloading defaults to false when omitted.
 */
package jp.quatenex.linemanga.android.data.product_detail

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Book

@Immutable
data class PurchasedBook(
    val isPurchased: Boolean,
    val book: Book,
    val isDownloading: Boolean = false,
)
