/*
 * Hosts the push-notification settings screen as Compose UI inside a fragment. Screen callbacks
 * are wired to back navigation, click analytics, error handling and a dialog shown when a toggle
 * needs the OS notification setting. The view model is scoped to the fragment and shared by the
 * composed screen and onStart, which reloads it when the system notification switch no longer
 * matches its state. Each toggle becomes a click-target label built from the setting and its new
 * state.
 */
package jp.quatenex.linemanga.android.ui.pushsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.NotificationOffDialogManager
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.setting.PushSettingScreen
import jp.quatenex.linemanga.android.feature_compose.setting.PushSettingViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme

@AndroidEntryPoint
class PushSettingFragment : Hilt_PushSettingFragment() {
    private val viewModel by viewModels<PushSettingViewModel>()

    /**
     * Null until the first OS-settings error, then created once and reused, so repeated errors
     * show the same manager rather than building new ones.
     */
    private var notificationOffDialogManager: NotificationOffDialogManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view, so the UI
            // is torn down with the view rather than with the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(darkTheme = false) {
                    Surface {
                        PushSettingScreen(
                            model = viewModel,
                            onBackButtonClick = {
                                activity?.onBackPressed()
                            },
                            onSettingChanged = { key, isOn ->
                                val builder = LineAnalyticsUtil.ParamBuilder()
                                builder.setScreen(PAGE_NAME)
                                builder.putValue("category", PAGE_NAME)
                                builder.setClickTarget(key.nameForAnalytics(isOn))
                                LineAnalyticsUtil.logClick(builder.params)
                            },
                            onOsSettingNeededError = {
                                activity?.let { activity ->
                                    notificationOffDialogManager =
                                        notificationOffDialogManager ?: NotificationOffDialogManager(activity, ItemType.UNKNOWN, {}).apply {
                                            isMyMenu = true
                                        }
                                    // Uses the child fragment manager so the dialog belongs to
                                    // this fragment.
                                    notificationOffDialogManager?.show(childFragmentManager)
                                }
                            },
                            onError = { handleThrowable(it) },
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning from the dialog or another screen logs the screen and
     * impression again.
     */
    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(PAGE_NAME)
        LineAnalyticsUtil.logImpression(PAGE_NAME, "notification_setting")
    }

    /**
     * For example, if notificationsDisabled is true but the system now reports notifications
     * enabled, then true != false holds and load() refreshes the state, which covers returning
     * from the OS settings.
     */
    override fun onStart() {
        super.onStart()
        // Reload when the system notification setting no longer matches the view model's state.
        if (viewModel.notificationsDisabled != !viewModel.notificationManager.areNotificationsEnabled()) {
            viewModel.load()
        }
    }

    /**
     * Turns a setting and its new state into an analytics label, for example Coupon switched on
     * gives "coupon_on" and ZeroPassRecovery switched off gives "0pass_off".
     */
    private fun PushSetting.nameForAnalytics(isOn: Boolean) =
        when (this) {
            PushSetting.Notice -> if (isOn) "ad_on" else "ad_off"
            PushSetting.Charge -> if (isOn) "charge_on" else "charge_off"
            PushSetting.NewPublication -> if (isOn) "update_on" else "update_off"
            PushSetting.ZeroPassRecovery -> if (isOn) "0pass_on" else "0pass_off"
            PushSetting.BonusCoinExpiration -> if (isOn) "bonus_on" else "bonus_off"
            PushSetting.ChargeBoostItemExpiration -> if (isOn) "charge_boost_item_on" else "charge_boost_item_off"
            PushSetting.Coinback -> if (isOn) "coinback_on" else "coinback_off"
            PushSetting.Coupon -> if (isOn) "coupon_on" else "coupon_off"
        }

    companion object {
        /**
         * Shared as the screen name, category and impression page for every analytics call in this
         * fragment.
         */
        private const val PAGE_NAME = "notification_setting"
    }
}
