/*
 * Handles the reply to a subscription toggle for the given product. A failure shows an error text
 * chosen by the response status. A success flips isSubscribed, redraws the button with animation
 * and, when subscribed, opens the push setting dialog, polls missions and plays the subscribe
 * animation.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.showError

internal class SubscribeCallback(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product
) : ApiCallback<ApiResponse>() {

    override fun failure(response: ApiResponse) {
        // The error is shown only while the fragment is attached, but the progress and the
        // requesting flag are cleared in every case.
        if (fragment.isAdded && fragment.activity != null) {
            val errorString = fragment.getString(errorStringIdByStatus(response.status))
            fragment.showError(errorString, null, null, null)
        }
        fragment.hideProgress()
        fragment.subscribeRequesting = false
    }

    override fun success(response: ApiResponse) {
        super.success(response)
        fragment.hideProgress()

        if (fragment.isAdded && fragment.activity != null) {
            // The flag is toggled rather than set, so the same callback serves both subscribing
            // and unsubscribing.
            fragment.isSubscribed = !fragment.isSubscribed
            fragment.binding.invoke(SubscriptButtonUpdater(fragment, true))

            if (fragment.isSubscribed) {
                OpenPushNotificationSettingDialog.show(fragment.activity, product.id)
                val baseActivity = fragment.activity as? BaseFragmentActivity
                baseActivity?.pollingMissionEvent(PollingMissionCallback(fragment))
                fragment.binding.invoke(SubscribeAnimationAction(fragment))
            }
        }

        // These steps run even when the fragment is detached, so every success clears
        // subscribeRequesting and posts SubscriptionEvent.
        fragment.refreshSubscriptionState()
        fragment.subscribeRequesting = false
        EventBus.getDefault().post(SubscriptionEvent)
    }
}
