/*
 * Performs a logout inside onCreate without setting a content view. It removes Firebase and
 * notification-channel state when Play services exist, cancels all WorkManager work, clears or
 * resets the token and per-user preferences, and updates locales and tracking. It then reopens
 * LineMangaMainActivity with a logout flag, finishes, and logs LOGOUT. All of this runs
 * synchronously, so the main activity is started only after the stored values have been changed.
 */
package jp.quatenex.linemanga.android.feature_auth

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.work.WorkManager
import com.google.firebase.installations.FirebaseInstallations
import com.linecorp.trackingservice.android.TrackingService
import com.linecorp.trackingservice.android.TrackingServiceContext
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToAuth
import jp.quatenex.linemanga.android.notification.fcm.FCMRegisterUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.LanUtils

@AndroidEntryPoint
class LogoutActivity : Hilt_LogoutActivity() {

    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var appProviderToAuth: DefaultAppProviderToAuth

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without Play services the Firebase and channel cleanup is skipped; the steps after it
        // run either way.
        if (FCMRegisterUtil.isPlayServicesAvailable(this.applicationContext)) {
            val context = this.applicationContext
            try {
                // A failure here is only printed, so logout continues.
                FirebaseInstallations.getInstance().delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Notification channels exist only from API 26, so older versions skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                if (notificationManager != null) {
                    notificationManager.deleteNotificationChannel("linemanga")
                    notificationManager.deleteNotificationChannel("line_manga_silent")
                }
            }
        }
        // Cancels every WorkManager job the app has queued, not only login-related ones.
        WorkManager.getInstance(this).cancelAllWork()

        prefUtils.preferences.edit()
            .remove("X-LINE-MANGA-TOKEN-ENCRYPTED")
            .remove("X-LINE-MANGA-TOKEN")
            .apply()
        // For SharedPreferences, putting null removes the key, so these become absent. deepLink
        // and the notification lists below are set to empty strings instead.
        prefUtils.preferences.edit().putString("line_manga_region", null).apply()
        prefUtils.preferences.edit().putString("line_manga_region_language", null).apply()
        prefUtils.preferences.edit().putString("lastSelectedBookShelfTabId", null).apply()
        prefUtils.preferences.edit().putString("deepLink", "").apply()
        prefUtils.preferences.edit().putString("PREF_KEY_NOTIFICATION_IGNORE_LIST", "").apply()
        prefUtils.preferences.edit().putString("PREF_KEY_NOTIFICATION_READ_LIST", "").apply()
        prefUtils.putBoolean("PREF_KEY_IS_DAY_NIGHT_MODE", false)
        prefUtils.preferences.edit().putString("PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH", null).apply()
        prefUtils.setQuickMenuGiftTicketLastCreatedTime(0L)

        // The flag ends up true after every logout, whether or not it was set before.
        if (!prefUtils.getBoolean("PREF_KEY_MIGRATED_TO_LINE_SDK_V5")) {
            prefUtils.preferences.edit().putBoolean("PREF_KEY_MIGRATED_TO_LINE_SDK_V5", true).apply()
        }

        // Reading the provider keeps its initialization check before the locale update
        appProviderToAuth.let { WnmUtil.updateRegionLocale(this) }
        LanUtils.applyNoticeLocale()
        LineManga.onLogout()
        // Runs only when remote config allows it. A set member id is cleared and a change-user
        // event is sent; with no member id nothing is sent, and any exception is dropped.
        if (WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
            try {
                val identifierInfo = TrackingServiceContext.instance.identifierInfo
                if (identifierInfo.memberId != null) {
                    identifierInfo.memberId = null
                    TrackingService.sendChangeUserEvent()
                }
            } catch (e: Exception) {
                e.message
            }
        }

        val intent = Intent(this, LineMangaMainActivity::class.java)
        // CLEAR_TOP brings an existing main activity forward and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("global_logout_flag", true)
        // Forwarded from the intent that started this activity, defaulting to false.
        intent.putExtra("is_for_unregister", getIntent().getBooleanExtra("is_for_unregister", false))
        startActivity(intent)
        finish()

        // finish() only schedules the close, so this event is still logged during this onCreate.
        WebtoonAnalytics.logEvent(
            "LOGOUT", WebtoonParamBuilder(), false
        )
    }
}
