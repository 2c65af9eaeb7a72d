/*
 * Draws the header alarm icon on the detail binding as on or off, either animated from a raw
 * resource or static from a drawable.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class AlarmButtonUpdater(
    private val fragment: IntegratedProductDetailFragment,
    private val animate: Boolean
) : (IntegratedProductDetailBinding) -> Unit {

    override fun invoke(binding: IntegratedProductDetailBinding) {
        // alarmEnabled starts from the registered state and is written even when there is no
        // activity, although the icon is then left untouched.
        fragment.alarmEnabled = fragment.isAlarmRegistered
        val ivAlarm = binding.headerBinding.alarmImage
        val act = fragment.activity

        if (act != null) {
            // A registered alarm still shows as off, and alarmEnabled is stored as false, when
            // notifications are disabled or the alarm is unavailable.
            if (fragment.isNotificationDisabled(act) || fragment.isAlarmUnavailable()) {
                fragment.alarmEnabled = false
            }

            ivAlarm.visibility = View.VISIBLE
            if (fragment.alarmEnabled) {
                if (animate) {
                    ivAlarm.setRawResource(R.raw.icon_bar_notification_on)
                } else {
                    ivAlarm.setImageResource(R.drawable.icon_bar_notification_on)
                }
            } else {
                if (animate) {
                    ivAlarm.setRawResource(R.raw.icon_bar_notification_off)
                } else {
                    ivAlarm.setImageResource(R.drawable.icon_bar_notification_off)
                }
            }
        }
    }
}
