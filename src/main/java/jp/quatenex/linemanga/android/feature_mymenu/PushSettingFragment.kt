/*
 * Hosts the push-notification settings screen as a Compose view inside a Hilt-injected fragment,
 * with the injected PushSettingViewModel holding the settings state. User actions from
 * PushSettingScreen come back through callbacks: back navigation, click logging for each toggled
 * setting, a dialog when OS-level notifications are off, and error handling. When the fragment
 * starts, it compares the view model's notificationsDisabled flag with the system notification
 * state and reloads the settings if they disagree. Each resume logs screen and impression events
 * to both analytics backends under "notification_setting".
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.ItemType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.NotificationOffDialogManager
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class PushSettingFragment : Hilt_PushSettingFragment() {

    @Inject
    lateinit var appProviderToMyMenu: DefaultAppProviderToMyMenu

    /**
     * Scoped to this fragment, so the Compose screen and the onStart check read the same instance.
     */
    private val viewModel by viewModels<PushSettingViewModel>()

    companion object {
        fun newInstance() = PushSettingFragment()
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view detaches, so state survives detach while the fragment view still
            // exists.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Each callback is a method reference, so the screen raises events but
                        // logging, navigation, dialogs and errors stay in the fragment.
                        PushSettingScreen(
                          model = viewModel,
                          onBackButtonClick = ::onBackButtonClick,
                          onSettingChanged = ::sendCheckBoxClickLog,
                          onOsSettingNeededError = ::showNeedToSetNotificationEnabledTruePopup,
                          onError = ::handleThrowable
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so one visit can log
        // several page views.
        LineAnalyticsUtil.logScreen("notification_setting", direction = ScreenSource.Fragment(fragment = this))
        LineAnalyticsUtil.logImpression("notification_setting", "notification_setting")
        WebtoonAnalytics.logPageView("notification_setting", source = ScreenSource.Fragment(fragment = this))
        WebtoonAnalytics.logImpression("notification_setting", "notification_setting")
    }

    override fun onStart() {
        super.onStart()
        // apps通知のブロック状態とnotificationDisabledの設定に差分がある場合にリフレッシュ処理をかける
        if (viewModel.notificationsDisabled != !viewModel.notificationManager.areNotificationsEnabled()) {
            viewModel.loadPushSetting()
        }
    }

    private fun onBackButtonClick() {
        activity?.onBackPressed()
    }

    private fun sendCheckBoxClickLog(setting: PushSetting, isChecked: Boolean) {
        // The when is an expression, so the compiler requires a branch for each PushSetting entry.
        // For example, Notice checked gives "ad_on".
        val clickTarget = when (setting) {
            PushSetting.Coupon -> if (isChecked) "coupon_on" else "coupon_off"
            PushSetting.Coinback -> if (isChecked) "coinback_on" else "coinback_off"
            PushSetting.ChargeBoostItemExpiration -> if (isChecked) "charge_boost_item_on" else "charge_boost_item_off"
            PushSetting.BonusCoinExpiration -> if (isChecked) "bonus_on" else "bonus_off"
            PushSetting.ZeroPassRecovery -> if (isChecked) "0pass_on" else "0pass_off"
            PushSetting.NewPublication -> if (isChecked) "update_on" else "update_off"
            PushSetting.Notice -> if (isChecked) "ad_on" else "ad_off"
            PushSetting.Charge -> if (isChecked) "charge_on" else "charge_off"
        }
        LineAnalyticsUtil.logClick(
          LineAnalyticsUtil.ParamBuilder().run {
              setScreen("notification_setting")
              setMenu("notification_setting")
              setClickTarget(clickTarget)
              // run returns params after the setters have filled the builder.
              params
          }
        )
        WebtoonAnalytics.logClick("notification_setting", "notification_setting", clickTarget)
    }

    /**
     * 通知設定チェックボックス入力時にアプリ側通知設定がOFFの場合にアラートを表示
     */
    private fun showNeedToSetNotificationEnabledTruePopup() {
        // Reading the injected provider fails fast if injection has not happened yet.
        appProviderToMyMenu
        // activity is null once the fragment is detached; then no dialog is shown.
        val context = this@PushSettingFragment.activity
        val fragmentManager = childFragmentManager
        if (context != null) {
            // The dialog goes to childFragmentManager, tying it to this fragment; isMyMenu is set
            // inside apply before show is called.
            NotificationOffDialogManager(context, ItemType.UNKNOWN, {}).apply {
                isMyMenu = true
                show(fragmentManager)
            }
        }
    }
}
