/*
 * Builds the purchase confirmation dialog for a ShowPurchaseConfirmDialog event, with one of two
 * layouts chosen by isAfterCharge. Each branch inflates a header binding for the messages and a
 * button binding for the price and cancel button, then gives both views to
 * CommonDialog.DialogBuilder. The after-charge branch wires the Charge click handlers and logs a
 * screen view after showing the dialog; the other branch wires the plain Confirm and Cancel
 * handlers.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding
import jp.quatenex.linemanga.android.ui_core.extensions.click
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.Utils

internal class ShowPurchaseConfirmObserver(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.ShowPurchaseConfirmDialog, Unit> {
    override fun invoke(event: UiEvent.ShowPurchaseConfirmDialog) {
        // Destructuring is positional, so these six names bind to the event's component1 through
        // component6 in order; reordering the event's properties would swap the values.
        val (seriesOrProductName, totalCoin, isAfterCharge, purchaseBookListSize, totalSellingPrice,
            totalRegularPrice) = event

        CommonDialog.DialogBuilder().apply {
            // After a charge, the header starts with a fixed prefix and shows formatPrice's text;
            // otherwise it uses the fragment's secondaryTextRes and the coin total.
            if (isAfterCharge) {
                StorePurchaseConfirmExtraDialogBinding.inflate(fragment.layoutInflater).apply {
                    tvPrePurchaseMessage.text = fragment.getString(R.string.purchase_after_charge_prefix)
                    tvStoreChargeMessage.visibility = View.GONE
                    tvPurchaseMessage.text =
                        fragment.formatPrice(seriesOrProductName, purchaseBookListSize)
                    val buttonBinding = CoinPurchaseShortageConfirmButtonBinding.inflate(fragment.layoutInflater).apply {
                        tvSellingPrice.text =
                            fragment.getString(R.string.purchase, Utils.formatNumber(totalSellingPrice))

                        // The regular price shows only when it differs from the selling price and
                        // is positive; 500 selling against 600 regular shows 600, while 500
                        // against 0 shows nothing.
                        if (totalSellingPrice != totalRegularPrice && totalRegularPrice > 0)
                            setPriceText(totalRegularPrice.toString())

                        buttonLayout.click(ChargeConfirmClickHandler(fragment))

                        buttonCancel.text = fragment.getString(R.string.lm_cancel)
                        buttonCancel.click(ChargeCancelClickHandler(fragment))
                    }

                    // Here root refers to the header binding, because this line sits in that
                    // binding's apply block and not in the button binding's.
                    setHeaderView(root, null)
                    setButtonView(buttonBinding.root)
                }
            } else {
                StorePurchaseConfirmExtraDialogBinding.inflate(fragment.layoutInflater).apply {
                    // secondaryTextRes is formatted with the name and the book count, so the
                    // resource the fragment picks must take those two arguments.
                    tvPrePurchaseMessage.text =
                        fragment.getString(
                            fragment.secondaryTextRes,
                            seriesOrProductName,
                            purchaseBookListSize
                        )
                    tvStoreChargeMessage.visibility = View.GONE
                    tvPurchaseMessage.text =
                        fragment.getString(R.string.bulk_purchase_confirm_2, Utils.formatNumber(totalCoin))

                    val buttonBinding = CoinPurchaseShortageConfirmButtonBinding.inflate(fragment.layoutInflater).apply {
                        tvSellingPrice.text =
                            fragment.getString(R.string.purchase, Utils.formatNumber(totalSellingPrice))

                        if (totalSellingPrice != totalRegularPrice && totalRegularPrice > 0)
                            setPriceText(totalRegularPrice.toString())

                        buttonLayout.click(ConfirmClickHandler(fragment))

                        buttonCancel.text = fragment.getString(R.string.lm_cancel)
                        buttonCancel.click(CancelClickHandler(fragment))
                    }

                    setHeaderView(root, null)
                    setButtonView(buttonBinding.root)
                }
            }

            // The dialog goes into the child fragment manager under "tag_dialog" in both cases;
            // the screen view is logged only after show, and only after a charge.
            dialog.show(fragment.childFragmentManager, "tag_dialog")
            if (isAfterCharge) {
                LineAnalyticsUtil.logScreen(
                    "coin_charge_popup_2", null
                )
            }
        }
    }
}
