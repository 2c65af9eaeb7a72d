/*
 * Carries the progress counts and a title, where an empty title switches PurchaseProgressDialog to
 * its untitled message.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Immutable

@Immutable
data class PurchaseProgressDialogState(
    val title: String,
    val inProgressCount: Int,
    val totalCount: Int,
)
