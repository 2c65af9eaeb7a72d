/*
 * Builds the notification-permission dialog from a layout with one image slot and two buttons,
 * wiring the callers' actions to those buttons and to cancellation.
 */
@file:JvmName("NotificationPermissionDialogManagerKt")

package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import jp.quatenex.linemanga.android.notification.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

/**
 * onNegative can fire from the negative button or from cancel (for example back press), so it may
 * run on either path and should tolerate both.
 */
fun createDialog(
    context: Activity,
    @DrawableRes iconResId: Int,
    onPositive: () -> Unit,
    onNegative: () -> Unit
): CommonDialog {
    val inflater = LayoutInflater.from(context)
    val contentView = inflater
        .inflate(R.layout.dialog_notification_permission_img_placeholder, null, false)
    val icon = contentView.findViewById<ImageView>(R.id.image_placeholder)
    // If the drawable cannot be loaded, the image view keeps whatever the layout sets.
    AppCompatResources.getDrawable(context, iconResId)?.let {
        icon.setImageDrawable(it)
    }

    val builder = CommonDialog.DialogBuilder()
    builder.setCustomView(contentView, null)
    val positiveText = context.getString(R.string.enable_push_notification)
    val dialog = builder.dialog
    dialog.positiveButtonText = positiveText
    // Unlike the negative listener, this one does not call dismiss itself.
    dialog.positiveClickListener = View.OnClickListener { onPositive() }
    dialog.negativeButtonText = context.getString(R.string.disable_push_notification)
    dialog.negativeClickListener = View.OnClickListener {
        onNegative()
        dialog.dismiss()
    }
    dialog.cancelListener = DialogInterface.OnCancelListener { onNegative() }
    return dialog
}
