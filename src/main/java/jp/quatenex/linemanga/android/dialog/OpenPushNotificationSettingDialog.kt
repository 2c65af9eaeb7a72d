/*
 * Decides when to prompt the user to turn on push notifications, shows the prompt dialogs, and
 * opens the system notification settings. showPushNotificationGuide uses an exposure time and a
 * cycle in days kept in preferences to limit how often its guide appears. handlePushSettingStatus
 * and showEnableNotificationPopup share the stored push setting status and the
 * "NOTICE_ENABLE_POPUP" fragment tag. Showing the popup sets the status to 2, and a later status
 * check either dismisses that popup or shows it again. Both dialogs send the user to
 * openNotificationSettings, which starts its intents through startActivitySafely.
 */
package jp.quatenex.linemanga.android.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.BootstrapApi
import jp.quatenex.linemanga.android.api.NotificationApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import app.main.listeners.NoticeDismissListener
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs

object OpenPushNotificationSettingDialog {

    @JvmStatic
    fun showPushNotificationGuide(activity: FragmentActivity, productId: String, @LayoutRes layout: Int): Boolean {
        val sharedPref = PrefUtils.getInstance(activity)

        // 通知が有効になっている場合は処理を終了
        val isNotificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        val isAutoManaged = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        if (isNotificationsEnabled || isAutoManaged) {
            return false
        }

        // 通知ガイドポップアップの表示可否チェック
        val isActivationState = sharedPref.getBoolean("PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T1")
        val sp = sharedPref.preferences
        val lastExposureDate = sp.getLong("PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE1", 0L)
        val exposureCycle = sp.getInt("PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE", 1)
        // abs keeps the gap positive if the clock was set back. With the default stored time of 0
        // the gap is the whole epoch, so a first call always counts as due.
        val elapsedTime = abs(System.currentTimeMillis() - lastExposureDate)
        val elapsedDate = elapsedTime / DateUtils.DAY_IN_MILLIS
        // Whole days are compared. With the default cycle of 1, a guide shown 30 hours ago gives 1
        // elapsed day, so it is due again; one shown 20 hours ago gives 0 and is not.
        val shouldShowPopup = (elapsedDate >= exposureCycle)

        // T1のポップアップが非表示の場合または表示期間を超えている場合、ポップアップを表示
        if (isActivationState && !shouldShowPopup) {
            return true
        }

        // 通知許可ポップアップの作成と設定
        val v: View = LayoutInflater.from(activity).inflate(layout, null, false)
        val dialogBuilder = CommonDialog.DialogBuilder()
        dialogBuilder.setContentView(v, null)
        val positiveText = activity.getString(R.string.enable_push_notification)
        val dialog = dialogBuilder.dialog
        dialog.positiveButtonText = positiveText
        dialog.positiveClickListener = View.OnClickListener { openNotificationSettings(activity) }
        dialog.negativeButtonText = activity.getString(R.string.disable_push_notification)

        // ダイアログの表示と状態の更新
        dialog.show(activity.supportFragmentManager, "push_notification")
        // The flag and the timestamp are written only after show, so the cycle is counted from
        // this display.
        sharedPref.putBoolean("PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T1", true)
        sp.edit().putLong("PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE1", System.currentTimeMillis()).apply()

        // ログの記録
        LineAnalyticsUtil.logImpressionMap(LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "popup_push")
                putValue("menu", "popup_push_button_01")
                putValue("product_id", productId)
        }.params)
        LineAnalyticsUtil.logScreenWithDefaults("popup_push")
        WebtoonAnalytics.sendEvent(WebtoonAnalytics.createEvent("popup_push", "popup_push_button_01", null, "IMPRESSION"),
                WebtoonParamBuilder().also { it.productId(productId) }, false)
        WebtoonAnalytics.logPageView("popup_push", null, null)

        return true
    }

    @JvmStatic
    fun resetOpenPushSettingFlag() {
        val sharedPref = PrefUtils.getInstance(LineManga.getInstance())
        if (sharedPref.getInt("PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T2") == 1) {
            sharedPref.putInt("PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T2", 0)
        }
    }

    /**
     * Handle push setting status.
     *
     * @param dismissListener callback that is triggered when the shown push guide popup
     * has been dismissed.
     */
    @JvmStatic
    fun handlePushSettingStatus(activity: LineMangaMainActivity, dismissListener: NoticeDismissListener) {
        val prefHelper = PrefUtils.getInstance(activity)
        // Only status 3, or status 2 (set by showEnableNotificationPopup), goes on. Any other
        // status returns at once without calling the listener.
        val isExistingUserOnUNStatus = prefHelper.pushSettingStatus == 2
        if (prefHelper.pushSettingStatus != 3 && !isExistingUserOnUNStatus) {
            return
        }
        try {
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                // Setting status 0 first means later calls return early, so the coin bonus request
                // is posted once for this change. The callback is given a retry count of 1.
                prefHelper.putInt("PREF_KEY_PUSH_SETTING_STATUS", 0)
                val api: NotificationApi = LegacyApi.createApi(NotificationApi::class.java)
                val coinBonusObserver = api.postUserCoinBonus()
                coinBonusObserver.enqueue(PushSettingRetryCallback(1))
                // The tag matches the one used in showEnableNotificationPopup, so a popup that is
                // still open is closed here.
                val dialog = activity.supportFragmentManager.findFragmentByTag("NOTICE_ENABLE_POPUP")
                if (dialog is CommonDialog) {
                    dialog.dismiss()
                } else {
                    // No popup is showing, so notify the listener directly
                    dismissListener.onDismiss(null)
                }
            } else if (isExistingUserOnUNStatus) {
                // With status 3 and notifications still off, neither branch runs, and the listener
                // is not called.
                showEnableNotificationPopup(activity, dismissListener)
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Any exception still notifies the listener, so a caller waiting for the popup to
            // close is not left hanging.
            dismissListener.onDismiss(null)
        }
    }

    @JvmStatic
    fun showEnableNotificationPopup(activity: LineMangaMainActivity,
                                    dismissListener: NoticeDismissListener) {
        val prefHelper = PrefUtils.getInstance(activity)
        // Status 2 makes the next handlePushSettingStatus call either reward the user or show this
        // popup again.
        prefHelper.putInt("PREF_KEY_PUSH_SETTING_STATUS", 2)
        val url = prefHelper.preferences.getString("PREF_KEY_PUSH_SETTING_POPUP_THUMB", null)
        if (TextUtils.isEmpty(url)) {
            // The load runs in the background, so this popup still gets the empty url. The fetched
            // thumbnail is only for later displays.
            prefHelper.loadPushSettingPopupThumb()
        }
        val dialogBuilder = CommonDialog.DialogBuilder()
        val layoutInflater = LayoutInflater.from(activity)
        val contentView = layoutInflater.inflate(R.layout.notice_enable_popup_dialog, null)
        dialogBuilder.setContentView(contentView, null)
        val width = activity.resources.getDimensionPixelSize(R.dimen.share_dialog_width_land)
        val dialog = dialogBuilder.dialog
        dialog.dialogWidth = width
        // Back and an outside tap both close it; the content view brings its own buttons.
        dialog.cancelable = true
        // The listener is handed to the dialog, so handlePushSettingStatus can dismiss the dialog
        // instead of calling the listener itself.
        dialog.dismissListener = dismissListener
        val noticeIgnoreButton = contentView.findViewById<View>(R.id.btn_notice_ignore)
        ViewUtils.setOnClickAction(noticeIgnoreButton) { dialog.dismiss() }
        val imageView = contentView.findViewById<ImageView>(R.id.thumbnail)
        ImageLoader.loadImage(imageView, url)
        // Tapping the thumbnail, not a button, opens the settings screen.
        ViewUtils.setOnClickAction(imageView) { openNotificationSettings(activity) }
        dialog.show(activity.supportFragmentManager, "NOTICE_ENABLE_POPUP")
        LineAnalyticsUtil.logScreenWithDefaults("popup_push_cp_existing")
        WebtoonAnalytics.logPageView("popup_push_cp_existing", null, null)
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen", "popup_push_cp_existing")
        paramBuilder.putValue("menu", "popup_push_cp_existing")
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        WebtoonAnalytics.sendEvent(WebtoonAnalytics.createEvent("popup_push_cp_existing",
                "popup_push_cp_existing", null, "IMPRESSION"), WebtoonParamBuilder(), false)
    }

    @JvmStatic
    fun openNotificationSettings(activity: FragmentActivity) {
        try {
            val intent = Intent()
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                    intent.putExtra("android.provider.extra.CHANNEL_ID", activity.applicationInfo.uid)
                }
                else -> {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo.uid)
                }
            }
            startActivitySafely(activity, intent)
        } catch (e: Exception) {
            // Can't resolve
            Timber.e(e)
            startActivitySafely(activity, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
        }
    }

    // Logs the call for SafeDK and skips a null intent
    @JvmStatic
    fun startActivitySafely(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        activity.startActivity(intent)
    }
}

/**
 * Fetches the push bonus from the bootstrap API in the background and stores its popup thumbnail,
 * for the popups shown later. A failed request leaves the stored state as it was.
 */
private fun PrefUtils.loadPushSettingPopupThumb() {
    // Each call creates a new scope that is not tied to any lifecycle, so the request keeps
    // running after the caller is gone.
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
        runCatching { LineManga.createApi(BootstrapApi::class.java).getBootStrap(null, null).result }
            .onFailure { Timber.e(it) }
            .getOrNull()?.existingUserCoinBonus?.let { setPushBonus(it) }
    }
}
