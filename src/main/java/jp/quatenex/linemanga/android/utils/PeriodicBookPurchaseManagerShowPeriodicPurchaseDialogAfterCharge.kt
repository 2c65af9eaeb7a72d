/*
 * After a coin charge, builds and shows a confirmation dialog for the single purchase type stored
 * in the manager's buttonType, then clears that field. The tracking name and purchase type code
 * are built from a one-item list before switching to the main thread. There, the dialog's message,
 * its OK and Cancel buttons, their labels and the price are set up. OK runs a
 * PurchaseClickListener holding the book, price, body and tracking values, while Cancel gets the
 * same tracking values and the book.
 */
package jp.quatenex.linemanga.android.utils

import android.view.LayoutInflater
import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupButton
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.PurchasePopupButtonBehavior.PurchasePopupButtonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun showPeriodicPurchaseDialogAfterCharge(
    manager: PeriodicBookPurchaseManager,
    body: PeriodicPurchasePopupBody,
    book: Book
) {
    // Without a stored type there is nothing to confirm, so no dialog is built.
    val buttonType = manager.buttonType ?: return
    val targetButtons = listOf(buttonType)
    val tracking = PeriodicBookPurchaseManager.buildPopupTrackingName(manager, targetButtons)
    val purchaseType = PeriodicBookPurchaseManager.joinButtonTypeCodes(manager, targetButtons)
    // Inflating views and showing the dialog happen on the main thread; the tracking values above
    // are computed on the caller's context.
    withContext(Dispatchers.Main) {
        val dialogBuilder = CommonDialog.DialogBuilder()
        val binding = StorePurchaseConfirmExtraDialogBinding.inflate(LayoutInflater.from(manager.activity))
        binding.prefixText.text = manager.activity.getString(R.string.purchase_after_charge_prefix)
        binding.detailView.visibility = View.GONE
        val buttonBinding = CoinPurchaseShortageConfirmButtonBinding.inflate(LayoutInflater.from(manager.activity))
        // Only a rental or buy button that matches the selected type is used for the label
        val targetButton =
            body.buttons.firstOrNull { it: PeriodicPurchasePopupButton ->
                val behavior = PurchasePopupButtonBehavior.forType(it.type)
                (behavior == PurchasePopupButtonType.Rental || behavior == PurchasePopupButtonType.Buy) && behavior == buttonType
            }
        val buttonText = when (buttonType) {
            // A rental label joins text and subText with a space, e.g. "Rent" and "3 days" give
            // "Rent 3 days"; with no matching button the generic purchase string is used.
            PurchasePopupButtonType.Rental -> targetButton?.let { "${it.text} ${it.subText ?: ""}" }
                ?: manager.activity.getString(R.string.purchase)
            PurchasePopupButtonType.Buy -> targetButton?.text
                ?: manager.activity.getString(R.string.purchase)
            else -> manager.activity.getString(R.string.purchase)
        }
        // The price comes from the first button of the same type, without the rental or buy filter
        // used for the label, and is 0 when no button matches.
        val price = body.buttons.firstOrNull { button ->
            PurchasePopupButtonBehavior.forType(button.type) == manager.buttonType
        }?.sellingPrice ?: 0
        val shortageMessage = when (buttonType) {
            PurchasePopupButtonType.Rental -> manager.activity.getString(
                R.string.purchase_confirm_shortage_at_rental,
                "${manager.product.name} ${book.name}"
            )
            PurchasePopupButtonType.Buy -> manager.activity.getString(
                R.string.purchase_confirm_shortage,
                "${manager.product.name} ${book.name}"
            )
            else -> manager.activity.getString(R.string.purchase_confirm_shortage, book.name)
        }
        binding.messageText.text = shortageMessage
        val purchaseClick = PeriodicBookPurchaseManager.PurchaseClickListener(manager,
            buttonType, book, price, body, tracking, purchaseType)
        buttonBinding.buttonOk.text = buttonText
        ViewUtils.setOnClick(buttonBinding.buttonOk, ConfirmClickAction(purchaseClick))
        buttonBinding.buttonCancel.text = manager.activity.getString(R.string.cancel)
        ViewUtils.setOnClick(buttonBinding.buttonCancel, CancelClickAction(manager, tracking, purchaseType, book))
        dialogBuilder.setContentView(binding.root, null)
        dialogBuilder.setButtonView(buttonBinding.root)
        dialogBuilder.dialog.widthRatio = 0.8f
        dialogBuilder.dialog.option = CommonDialogOption
        // Stored on the manager before showing, so other manager code can reach the open dialog.
        manager.currentDialog = dialogBuilder.dialog
        manager.currentDialog?.show(manager.activity.supportFragmentManager, "READ_CONFIRM")
        if (buttonType == PurchasePopupButtonType.Buy) {
            LineAnalyticsUtil.trackEvent("coin_charge_popup_3", null)
        } else if (buttonType == PurchasePopupButtonType.Rental) {
            LineAnalyticsUtil.trackEvent("coin_charge_popup_4", null)
        }
        // The type is consumed by this call: until it is set again, a later call returns at the
        // first check.
        manager.buttonType = null
    }
}
