/*
 * Carries the selection cap and whether the items are periodic, for ItemSelectionLimitDialog.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Immutable

@Immutable
data class ItemSelectionLimitDialogState(
    val limitCount: Int,
    val isPeriodic: Boolean,
)
