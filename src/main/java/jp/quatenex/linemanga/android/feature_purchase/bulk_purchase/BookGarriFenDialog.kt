/*
 * Lists the dialogs of the bulk purchase feature as a closed sealed set, so a when over a
 * BookGarriFenDialog value can cover every case without an else branch.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignListDialogSate
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialogState

/**
 * Dialogs without varying content are data objects. The three whose content varies are data
 * classes that each carry a state object from the dialog component package.
 */
sealed class BookGarriFenDialog {
    data object CouponUsedUpErrorDialog : BookGarriFenDialog()
    data object CouponExpiredErrorDialog : BookGarriFenDialog()
    data object PurchaseDefaultErrorDialog : BookGarriFenDialog()
    data class PurchaseErrorWithCodeDialog(val state: PurchaseErrorWithCodeDialogState) : BookGarriFenDialog()
    data object BookshelfInsertErrorDialog : BookGarriFenDialog()
    data class ItemSelectionLimitDialog(val state: ItemSelectionLimitDialogState) : BookGarriFenDialog()
    data class AppliedCampaignsDialog(val state: CampaignListDialogSate) : BookGarriFenDialog()
    data object CampaignNoticeDialog : BookGarriFenDialog()
    data object CampaignPriceErrorDialog : BookGarriFenDialog()
    data object RedirectRefreshDialog : BookGarriFenDialog()
    data object AllItemPurchasedDialog : BookGarriFenDialog()
}
