/*
 * Lists every dialog the periodic bulk purchase screen can show as a sealed hierarchy, so a `when`
 * over it is exhaustive. Eight cases are parameterless singletons, and the two others each wrap
 * their own dialog state object.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialogState

sealed class PeriodicGarriFenDialog {

    data object BookshelfInsertErrorDialog : PeriodicGarriFenDialog()

    data object AllItemPurchasedDialog : PeriodicGarriFenDialog()

    data object CouponExpiredErrorDialog : PeriodicGarriFenDialog()

    data object CouponUsedUpErrorDialog : PeriodicGarriFenDialog()

    data object CampaignPriceErrorDialog : PeriodicGarriFenDialog()

    data object PurchaseDefaultErrorDialog : PeriodicGarriFenDialog()

    data object RedirectRefreshDialog : PeriodicGarriFenDialog()

    data object CampaignNoticeDialog : PeriodicGarriFenDialog()

    /**
     * As a data class, two of these with different states are unequal, so showing a new error
     * state is seen as a change.
     */
    data class PurchaseErrorWithCodeDialog(val state: PurchaseErrorWithCodeDialogState) : PeriodicGarriFenDialog()

    data class ItemSelectionLimitDialog(val state: ItemSelectionLimitDialogState) : PeriodicGarriFenDialog()
}
