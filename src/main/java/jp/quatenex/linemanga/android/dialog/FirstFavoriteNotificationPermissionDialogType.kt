/*
 * Supplies the notification-permission dialog variant that shows the favorite image. It appears at
 * most once, because onDialogShown stores a PrefUtils flag that shouldShow then reads back as
 * already shown. The permission result passed to setEnabled is ignored.
 */
package jp.quatenex.linemanga.android.dialog

import android.content.Context
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils

class FirstFavoriteNotificationPermissionDialogType(val context: Context) :
    NotificationPermissionDialogType {

    private val prefUtils = PrefUtils.getInstance(context)

    override fun createDialog(
        context: Context,
        onEnable: () -> Unit,
        onDisable: () -> Unit
    ) = context.createPermissionDialog(
        R.drawable.img_noti_permission_favorite,
        onEnable = onEnable,
        onDisable = onDisable
    )

    /**
     * Stays true until onDialogShown has stored the flag for this variant.
     */
    override fun shouldShow(): Boolean = !prefUtils.getFirstFavoriteNotificationPermissionShown()

    override fun setEnabled(enabled: Boolean) {
    }

    override fun onDialogShown() {
        prefUtils.setFirstFavoriteNotificationPermissionShown(true)
    }
}
