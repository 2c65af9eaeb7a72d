/*
 * Handles the API result of a subscribe or unsubscribe call made from the viewer activity. On
 * success it flips the activity's isSubscribed flag and pushes the new state to
 * dradeDexPageHolder. On failure it shows the error in a snackbar. In both cases it clears loading
 * and the subscribing flag, but only while the activity is still alive.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui.dradedex.component.SubscribeInfo
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

class SubscribeCallback(private val activity: LineMangaProgressiveBookViewerActivity) :
    ApiCallback<ApiResponse>() {
    override fun success(response: ApiResponse) {
        super.success(response)
        // If the activity is finishing or destroyed, none of this runs, so subscribing is left
        // unchanged.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.hideLoading()

            // The flag is read before the toggle below, so false here means this call just
            // subscribed; only then are the push guide and the permission request shown.
            if (!activity.isSubscribed) {
                val product = activity.product
                OpenPushNotificationSettingDialog.showPushNotificationGuide(
                    activity,
                    product?.id.orEmpty(),
                    R.layout.popup_content_open__push_notification_type_1_periodic
                )
                val fragmentManager = activity.getSupportFragmentManager()

                activity.notificationPermissionDialogManager.requestIfNeeded(
                    activity = activity,
                    fragmentManager = fragmentManager
                )

            }

            // The new state is worked out by flipping the local flag, not read from the response.
            activity.isSubscribed = !activity.isSubscribed
            activity.dradeDexPageHolder.update(
                SubscribeInfo(
                    activity.isSubscribed
                )
            )

            activity.subscribing = false
        }
    }

    override fun failure(response: ApiResponse) {
        val errorStringId = errorStringIdByStatus(response.status)
        val error = activity.getString(errorStringId)

        // The snackbar is shown before the lifecycle check, so it is attempted even on a finishing
        // activity.
        activity.showSnackBar(error, null, null, null)

        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.hideLoading()
            // isSubscribed is left as it was, so a failed toggle keeps the previous state.
            activity.subscribing = false
        }
    }
}
