/*
 * Replaces the UI state's charge boost summary with the given one, keeping all other fields.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.ChargeBoostItemSummary
import kotlinx.coroutines.flow.update

internal fun MyMenuViewModel.onChargeBoostItemSummary(summary: ChargeBoostItemSummary) {
    mutableUiState.update { it.copy(chargeBoostItemSummary = summary) }
}
