/*
 * Handles a tap on the alarm button while the fragment is attached to an activity. It logs the
 * tap, hides the alarm tooltip, and then either requests notification permission or flips the
 * alarm switch.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.ItemType
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderHeader1_2(
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        val activity = this.fragment.activity
        if (activity != null) {
            this.fragment.sendCommonButtonClickEvent(if (!this.fragment.isNotificationOn) "notification_on" else "notification_off", false)
            val alarmTooltip = this.fragment.getAlarmTooltip()
            if (alarmTooltip != null) {
                alarmTooltip.setVisibility(View.GONE)
            }
            // If notifications cannot be used or are blocked, the switch stays unchanged and only
            // a permission request for a product item is made.
            if (!this.fragment.canUseNotification(activity) || this.fragment.isNotificationBlocked()) {
                this.fragment.requestNotificationPermission(activity, ItemType.PRODUCT)
                return
            }
            val integratedProductDetailFragment = this.fragment
            integratedProductDetailFragment.updateAlarmSwitch(!integratedProductDetailFragment.isNotificationOn)
        }
    }
}
