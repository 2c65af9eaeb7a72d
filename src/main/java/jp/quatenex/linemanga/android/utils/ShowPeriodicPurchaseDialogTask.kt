/*
 * Builds and shows the periodic purchase confirmation dialog from a popup body, then logs that it
 * was shown. run first derives a tracking name and joined button codes from the body's button
 * types. It then switches to the main dispatcher to inflate a header, one row per button, a period
 * footer and a cancel row into a CommonDialog. Every click path shown here logs with that same
 * name and those codes. The dialog is stored as the manager's current dialog before it is shown.
 */
package jp.quatenex.linemanga.android.utils

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.databinding.CommonDialogChargeBtnLayoutBinding
import jp.quatenex.linemanga.android.databinding.CommonDialogSingleLineBtnLayoutBinding
import jp.quatenex.linemanga.android.databinding.PeriodicBookPurchaseDialogPeriodItemBinding
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmHeaderBinding
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 定期購入の購入確認ダイアログを構築して表示するタスク。
 * ダイアログの構築・ボタン生成・トラッキングを行う。
 */
internal class ShowPeriodicPurchaseDialogTask(
    private val body: PeriodicPurchasePopupBody,
    private val manager: PeriodicBookPurchaseManager,
    private val book: Book,
) {
    suspend fun run() {
        val buttons = body.buttons
        // Types are resolved once here for the popup name, the joined codes and the final kind
        // tag; the loop below resolves each button's type again for its own row.
        val buttonTypes = buttons.map { PurchasePopupButtonBehavior.forType(it.type) }
        val popupName = manager.buildPopupTrackingName(buttonTypes)
        val buttonsCode = manager.joinButtonTypeCodes(buttonTypes)

        // All inflation, dialog setup and showing run on the main dispatcher, and run suspends
        // until this block finishes.
        withContext(Dispatchers.Main) {
            val dialogBuilder = CommonDialog.DialogBuilder()

            // panelWidth
            val width = manager.activity.resources.getDimensionPixelSize(R.dimen.share_dialog_width_new)
            dialogBuilder.dialog.panelWidth = width

            // A header tap opens the comment list only when the book id is non-empty, but it
            // always closes the dialog and logs a "comment" click.
            val headerClickListener = {
                if (!TextUtils.isEmpty(book.id)) {
                    manager.activity.startActivity(
                        CommentListActivity.createIntent(manager.activity, book.id, book.episodeVolume)
                    )
                }
                manager.dismissCurrentDialog()
                manager.logPopupClickWithDefaults(popupName, buttonsCode, book.id, "comment")
            }

            val showCoinBalance = body.showCoinBalance
            val headerInfoBuilder = HeaderInfoBuilder(showCoinBalance)
            headerInfoBuilder.title = body.title
            headerInfoBuilder.subtitle = body.desc
            headerInfoBuilder.description = body.didReadText
            headerInfoBuilder.iconResId = body.coinBalance

            val headerBinding = PeriodicPurchaseConfirmHeaderBinding.inflate(
                LayoutInflater.from(manager.activity), null, false
            )
            // The hold-coin value is bound only when showCoinBalance is true; otherwise null is
            // bound.
            headerBinding.setHoldCoins(if (showCoinBalance) headerInfoBuilder.iconResId else null)
            headerBinding.setDescription(headerInfoBuilder.description)
            headerBinding.setHeaderTitle(headerInfoBuilder.title)
            headerBinding.setSubtitle(headerInfoBuilder.subtitle)
            ViewUtils.setClickListener(headerBinding.commentBtn) { headerClickListener() }
            dialogBuilder.addView(headerBinding.root, null)

            // Rows follow the body's button order, and each gets its own
            // PurchaseButtonClickListener carrying that button and the shared tracking values.
            body.buttons.forEach { button ->
                val type = PurchasePopupButtonBehavior.forType(button.type)
                val listener = PurchaseButtonClickListener(manager, type, book, button, body, popupName, buttonsCode)
                val text = button.text
                val background = type.backgroundResId
                val singleButtonBuilder = SingleButtonBuilder(text, background)
                singleButtonBuilder.iconResId = type.iconResId
                singleButtonBuilder.text = button.subText
                singleButtonBuilder.textResId = button.regularPrice
                singleButtonBuilder.colorResId = button.rewardCoin
                val buttonLayout = CommonDialogSingleLineBtnLayoutBinding.inflate(
                    LayoutInflater.from(manager.activity), null, false
                )
                buttonLayout.setTitle(text)
                buttonLayout.setBackgroundResId(background)
                buttonLayout.setIconResId(singleButtonBuilder.iconResId)
                buttonLayout.setSubtitle(singleButtonBuilder.text)
                // When regularPrice is present, it is converted to Int and formatted as the
                // strike-through text; a null price gives an empty string.
                val priceText = singleButtonBuilder.textResId?.let { Utils.formatNumber(it.toInt()) } ?: ""
                buttonLayout.setStrikeText(priceText)
                buttonLayout.setRewardCoin(singleButtonBuilder.colorResId)
                // Only button rows are added with a listener; the header, footer and cancel rows
                // pass null and use their own click listeners where they have any.
                dialogBuilder.addView(buttonLayout.root, listener)
            }

            // The footer shows body.bottomText and sits after all button rows, before the cancel
            // row.
            dialogBuilder.addView(PeriodicBookPurchaseDialogPeriodItemBinding.inflate(
                manager.activity.layoutInflater, null, false
            ).apply {
                period = body.bottomText
            }.root, null)

            val cancelButtonLayout = CommonDialogChargeBtnLayoutBinding.inflate(
                LayoutInflater.from(manager.activity), null, false
            )
            cancelButtonLayout.btn.setText(R.string.lm_cancel)
            // Cancel closes the dialog and logs a "cancel" click with the same tracking values as
            // the other paths.
            ViewUtils.setClickListener(cancelButtonLayout.btn) {
                manager.dismissCurrentDialog()
                manager.logPopupClickWithDefaults(popupName, buttonsCode, book.id, "cancel")
            }
            cancelButtonLayout.btn.setTextColor(ContextCompat.getColor(manager.activity, R.color.real_black))
            cancelButtonLayout.buttonLayout.setBackgroundColor(ContextCompat.getColor(manager.activity, R.color.white_seven))
            dialogBuilder.addView(cancelButtonLayout.root, null)

            // The dialog scrolls and its height is capped at a ratio of 0.8, so a long button list
            // stays within that limit.
            dialogBuilder.dialog.scrollable = true
            dialogBuilder.dialog.maxHeightRatio = 0.8f
            dialogBuilder.dialog.option = CommonDialogOption

            // The dialog is stored on the manager before it is shown; only a BaseFragmentActivity
            // also records it as its last dialog, and other activity types skip that step.
            manager.currentDialog = dialogBuilder.dialog
            (manager.activity as? BaseFragmentActivity)?.setLastDialog(manager.currentDialog)
            manager.currentDialog?.show(manager.activity.supportFragmentManager, "READ_CONFIRM")

            // Summarizes the offered kinds. For example, rental plus buy gives "both", only rental
            // gives "rental" and only buy gives "buy". Neither kind, including an empty button
            // list, gives null.
            val buttonTags = if (buttonTypes.any { it.kind == "rental" } && buttonTypes.any { it.kind == "buy" }) {
                "both"
            } else if (buttonTypes.any { it.kind == "rental" }) {
                "rental"
            } else if (buttonTypes.any { it.kind == "buy" }) {
                "buy"
            } else {
                null
            }

            // Unlike the click logs, this call passes a null event and carries the kind tag, and
            // it runs once right after the dialog is shown.
            manager.logPopupClick(
                popupName,
                buttonsCode,
                book.id,
                null,
                buttonTags,
            )
        }
    }
}
