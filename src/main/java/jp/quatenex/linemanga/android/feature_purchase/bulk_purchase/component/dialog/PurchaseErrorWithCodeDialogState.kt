/*
 * Holds the error code string that PurchaseErrorWithCodeDialog formats into its message.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Immutable

@Immutable
data class PurchaseErrorWithCodeDialogState(
    val errorCode: String,
)
