/*
 * Holds the header's flags and callbacks and derives titleRes, the string for the select-all
 * toggle, once when the instance is built.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.ui_core.R

@Immutable
data class GarriFenHeaderState(
    val isSelectedToLimit: Boolean,
    val isPeriodic: Boolean,
    val onClickBackButton: () -> Unit,
    val onClickSelectedToggle: () -> Unit,
    val campaignInfoBarState: CampaignInfoBarState,
    val garriFenListHeaderState: GarriFenListHeaderState,
) {
    /**
     * isSelectedToLimit wins over isPeriodic, so with both true the uncheck-all string is chosen.
     * Because titleRes is declared in the body, equals and copy leave it out.
     */
    @StringRes
    val titleRes = if (isSelectedToLimit) {
        R.string.bulk_purchase_uncheck_all
    } else if (isPeriodic) {
        R.string.bulk_purchase_check_all_for_periodic
    } else {
        R.string.bulk_purchase_check_all_for_book
    }
}
