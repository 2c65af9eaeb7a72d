/*
 * One callback type serves both to fill a CommonDialog's binding and to handle its button clicks,
 * and kind picks the role. Kind 0 applies the dialog's settings to a CommonDialogBinding and
 * registers kind 2 and kind 3 instances as the cancel and ok click actions. Kind 1 sets up the
 * positive button. Kind 2 and all other kinds handle clicks: they dismiss the dialog and then
 * notify the matching listener.
 */
package app.dialog

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ItemClickDispatcher
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

class CommonDialogBindingAction(val dialog: CommonDialog, val kind: Int) : (Any) -> Unit {
    override fun invoke(obj: Any) {
        // Kinds 0 and 1 cast obj to CommonDialogBinding, and the other kinds cast it to View, so
        // an argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                val binding = obj as CommonDialogBinding
                // A null or empty text leaves the label the layout already has.
                if (!TextUtils.isEmpty(dialog.cancelText)) {
                    binding.cancelBtn.text = dialog.cancelText
                }
                if (!TextUtils.isEmpty(dialog.okText)) {
                    binding.okBtn.text = dialog.okText
                }
                // Hiding either the ok button or the cancel button also hides the divider.
                if (dialog.hideOk) {
                    binding.okBtn.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                }
                if (dialog.hideCancel) {
                    binding.cancelBtn.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                }
                val okTextSize = 0f
                if (okTextSize > 0f) {
                    binding.okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, okTextSize)
                }
                // Note: cancel button click
                binding.cancelBtn.setOnClickAction(CommonDialogBindingAction(dialog, 2))
                // Note: ok button click
                binding.okBtn.setOnClickAction(CommonDialogBindingAction(dialog, 3))
                // The neutral button is shown only when neutralText is non-empty. Its bottom
                // padding is zero when the list is shown; otherwise it is the title margin-bottom
                // dimension.
                if (!TextUtils.isEmpty(dialog.neutralText)) {
                    binding.neutralButton.visibility = View.VISIBLE
                    binding.neutralButton.text = dialog.neutralText
                    if (dialog.showList) {
                        binding.neutralButton.setPadding(0, 0, 0, 0)
                    } else {
                        binding.neutralButton.setPadding(0, 0, 0, dialog.resources.getDimensionPixelSize(R.dimen.common_dialog_title_margin_bottom))
                    }
                    if (dialog.centerNeutral) {
                        binding.neutralButton.gravity = Gravity.CENTER
                    }
                }
                binding.optionalView.visibility = View.GONE
                binding.buttonArea.visibility = if (dialog.hideButtonArea) View.GONE else View.VISIBLE
                // Note: custom views
                if (dialog.customViews != null && dialog.customViews!!.isNotEmpty()) {
                    // Each custom view is first detached from its current parent, because
                    // Android's addView throws IllegalStateException for a view that already has a
                    // parent.
                    for (view in dialog.customViews!!) {
                        val parent = view.parent
                        if (parent is ViewGroup) {
                            parent.removeView(view)
                        }
                        binding.buttonLayout.addView(view)
                    }
                    binding.buttonLayout.visibility = View.VISIBLE
                    // The title is hidden only when custom views exist and both the neutral text
                    // and the footer text are empty.
                    if (TextUtils.isEmpty(dialog.neutralText) && TextUtils.isEmpty(dialog.footerText)) {
                        binding.title.visibility = View.GONE
                    }
                } else {
                    binding.buttonLayout.visibility = View.GONE
                }
                // Note: list view
                if (dialog.showList) {
                    binding.listView.visibility = View.VISIBLE
                    val params = binding.listView.layoutParams
                    // The divider height comes from the dialog's currentBinding, not from this
                    // binding, and falls back to 0 when that binding is null.
                    val dividerHeight = dialog.currentBinding?.listView?.dividerHeight ?: 0
                    val itemHeight = dialog.context?.resources?.getDimensionPixelSize(R.dimen.common_dialog_list_item_height) ?: 0
                    val itemCount = dialog.listItems?.size ?: 0
                    // All item heights plus the dividers between them
                    params.height = (itemCount - 1) * dividerHeight + (itemHeight * itemCount)
                    binding.listView.layoutParams = params
                    val adapter = CommonDialog.ListAdapter(dialog.requireContext(), dialog.listItems ?: listOf())
                    // Item clicks go to an ItemClickDispatcher that holds this dialog and kind 1.
                    binding.listView.onItemClickListener = ItemClickDispatcher(dialog, 1)
                    // The title is hidden when the list is shown, even if custom views were added.
                    binding.title.visibility = View.GONE
                    binding.listView.adapter = adapter
                }
            }
            1 -> {
                val binding = obj as CommonDialogBinding
                if (!TextUtils.isEmpty(dialog.footerText)) {
                    binding.positiveButton.text = dialog.footerText
                }
                // Note: max lines
                if (dialog.maxLines > 0) {
                    binding.positiveButton.maxLines = dialog.maxLines
                    binding.positiveButton.ellipsize = TextUtils.TruncateAt.END
                }
            }
            2 -> {
                // Note: cancel click
                val view = obj as View
                // The dialog is dismissed before the listener runs, and a null listener makes the
                // click only dismiss.
                dialog.dismiss()
                dialog.cancelClickListener?.onClick(view)
            }
            else -> {
                // Note: ok click
                val view = obj as View
                dialog.dismiss()
                dialog.okClickListener?.onClick(view)
            }
        }
    }
}
