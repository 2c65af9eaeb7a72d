/*
 * Immutable value pairing a Book with a CommitResult, carried by purchase events.
 */
package jp.quatenex.linemanga.android.purchase.viewmodel

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CommitResult

data class PurchaseResult(
    val book: Book,
    val commitResult: CommitResult
)
