/*
 * Handles login, auto-login setup, the login-device list and logout for one account on this
 * device, keeping local data in step with the member who is logged in. updateLoginCredentials
 * calls the login API and compares the returned member hash with the stored one. If a different
 * member has logged in, it runs cleanupLocalData to drop every Realm, the book files and the
 * preferences, then creates fresh tracking ids. After that it stores the hash, region, encrypted
 * token and user ids, updates app-wide state and sends login analytics. Cleanup has to run before
 * these writes, because it clears the same preferences.
 */
package jp.quatenex.linemanga.android.repository

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.appsflyer.AppsFlyerLib
import com.linecorp.trackingservice.android.TrackingService
import jp.quatenex.common.android.notice.LineNoticeConfig
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.api.LoginApi2
import jp.quatenex.linemanga.android.api.LogoutApi2
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.data.ShowedNextRemindList
import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.database.realmdao.AccessReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.NotificationPopupRealmDao
import jp.quatenex.linemanga.android.database.realmdao.ProgressiveRealmDao
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.NotificationPopupRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.LanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber
import java.util.UUID

class LoginManageRepositoryImpl(
    val loginApi: LoginApi2,
    val logoutApi: LogoutApi2,
    val bookShelfRealmDao: BookShelfRealmDao,
    val epubDRMDao: EpubDRMRealmDao,
    val epubOriginalDeliveryMetaDataRealmDao: EpubOriginalDeliveryMetaDataRealmDao,
    val accessReadingRealmDao: AccessReadingRealmDao,
    val epubReadingRealmDap: EpubReadingRealmDao,
    val progressiveRealmDao: ProgressiveRealmDao,
    val notificationPopupRealmDao: NotificationPopupRealmDao,
    val prefUtils: PrefUtils,
    val appSharedPreferenceStore: AppSharedPreferenceStore,
    val appProviderToRepository: DefaultAppProviderToRepository,
    val context: Context
) :
    LoginManageRepository {

    /**
     * Wipes everything stored for the current member. Passing true (a member switch at login)
     * keeps the campaign deep link across the preference wipe. Passing false (auto-login setup)
     * drops it.
     */
    private suspend fun cleanupLocalData(remindCampaignUrlOnLogout: Boolean) {
        // delete the reading data of every book on the shelf
        bookShelfRealmDao.getAllBooksFromBookshelf().forEach {
            deleteReadingData(it)
        }
        // delete realm
        EpubDRMRealmExecutor.getInstance().deleteRealm()
        // clear books directory
        FileUtils2.clearAllBooksDir(context)
        // The per-book deletes above go through the DAOs while those Realms still exist. After
        // that, each Realm is dropped as a whole.
        EpubOriginalDeliveryMetaDataExecutor.getInstance().deleteRealm()
        ProgressiveRealmExecutor.getInstance().deleteRealm()
        EpubReadingRealmExecutor.getInstance().deleteRealm()
        AccessReadingRealmExecutor.getInstance().deleteRealm()
        NotificationPopupRealmExecutor.getInstance().deleteRealm()

        if (remindCampaignUrlOnLogout) {
            // preservation campaign url while initialize prefUtils
            val deepLinkUrlByCampaign: String? = prefUtils.getPreferences().getString("deepLink", "")
            // 1. delete prefUtils
            prefUtils.getPreferences().edit()
                .clear()
                .apply()

            // The link was read before clear(). An empty or missing value (the default is "") is
            // not written back, so nothing is restored when no campaign link was saved.
            if (!TextUtils.isEmpty(deepLinkUrlByCampaign)) {
                prefUtils.setDeepLink(Uri.parse(deepLinkUrlByCampaign))
            }

        } else {
            prefUtils.getPreferences().edit()
                .clear()
                .apply()
        }
        // The second preference store is wiped in both branches.
        appSharedPreferenceStore.clear()

        // clear() removed these keys, so they are written again. With hasFirstLaunch set to true,
        // setAutoLogin does not send the first-launch events after a wipe. hasFirstLogin is not
        // restored, so the same login that switched members sends the first-login events again.
        prefUtils.getPreferences().edit().putBoolean("PREF_KEY_MIGRATED_TO_LINE_SDK_V5", true).apply()
        prefUtils.putBoolean("hasFirstLaunch", true)
        prefUtils.clearPushSetting()
    }

    /**
     * Removes the license key, delivery metadata and both reading records stored under one book
     * id.
     */
    private suspend fun deleteReadingData(data: BookShelfData) {
        epubDRMDao.deleteLicenseKeyByBookId(data.id)
        epubOriginalDeliveryMetaDataRealmDao.deleteOriginalDeliveryMetaData(data.id)
        accessReadingRealmDao.removeReading(data.id)
        epubReadingRealmDap.removeReading(data.id)
    }

    /**
     * Logs in, keeps or wipes local data depending on whether the member changed, stores the new
     * session and sends login analytics. The !! on the response result throws before any local
     * change is made if the result is missing.
     */
    override fun updateLoginCredentials(mid: String, deviceName: String): Flow<Unit> = singleEmitOnIOThread {
        val loginResult = loginApi.login(mid = mid, deviceName = deviceName).result!!
        val fetchedHash = loginResult.memberHash
        // clear local data when a different member logs in

        val isNewUser = !((!fetchedHash.isNullOrEmpty() && fetchedHash == prefUtils.memberHash) ||
                prefUtils.memberHash.isNullOrEmpty())

        // isNewUser is true only when a hash was stored and the fetched one is empty or different.
        // Stored "abc" with fetched "abc" gives false. An empty stored hash gives false whatever
        // is fetched, so a first login keeps existing data. Stored "abc" with fetched "xyz" or
        // null gives true.
        if (isNewUser) {
            cleanupLocalData(true)
            // Runs after cleanupLocalData, so both the local stores and the provider's session
            // data start empty for the new member.
            appProviderToRepository.clearSessionData()

            // reset active status checks
            prefUtils.putInt("d1_active_status", 0)
            prefUtils.putInt("d1_active_time_stamp", 0)
            prefUtils.putInt("d7_active_status", 0)
            prefUtils.putInt("d7_active_time_stamp", 0)

            // clear
            val emptyShowedNextRemindList = GsonProvider.getInstance().toJson(ShowedNextRemindList())
            // Stores the JSON of a fresh ShowedNextRemindList, so the key holds an empty list
            // rather than being absent.
            prefUtils.getPreferences()
                .edit()
                .putString("PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST", emptyShowedNextRemindList)
                .apply()
            // A new random client id is created only on a member switch. It is written after the
            // preference wipe, so it survives into the new session.
            val clientId = UUID.randomUUID().toString()

            prefUtils.getPreferences()
                .edit()
                .putString("PREF_KEY_UUID", clientId)
                .apply()

            // Adjustにclient_idを渡す
            Adjust.removeSessionCallbackParameter("client_id")
            // The removal just before this replaces any client_id left from the previous member in
            // Adjust's session callback parameters. adjust_id below is handled the same way.
            Adjust.addSessionCallbackParameter("client_id", clientId)

            // Saves the Adjust id to preferences. It is invoked only with a non-null id.
            val updateAdjustComplete: (String) -> Unit = { adjustId -> prefUtils.getPreferences().edit().putString("PREF_KEY_ADJUST_ID", adjustId).apply() }
            val adjustId = Adjust.getAdid()
            Adjust.removeSessionCallbackParameter("adjust_id")
            Adjust.addSessionCallbackParameter("adjust_id", adjustId)
            // A null Adjust id is not stored, and the login continues without it.
            adjustId?.let { updateAdjustComplete(it) }

            // AppsFlyerのCustomerUserIdを送る
            AppsFlyerLib.getInstance().setCustomerUserId(prefUtils.internalUuid)
        }

        // These writes come after any cleanup, so the new hash, region and language are kept. The
        // next login compares against this stored hash.
        prefUtils.getPreferences().edit().putString("MEMBER_HASH", fetchedHash).apply()
        prefUtils.getPreferences().edit().putString("line_manga_region", loginResult.regionCode).apply()
        prefUtils.getPreferences().edit().putString("line_manga_region_language", loginResult.regionLanguage).apply()

        // The encrypted token is written and the plain-text key removed in one editor, so both
        // changes are applied together. The lock serializes this with any other block that locks
        // on prefUtils.
        synchronized(prefUtils) {
            prefUtils.getPreferences().edit()
                .putString(
                    "X-LINE-MANGA-TOKEN-ENCRYPTED",
                    PrefUtils.encrypt(loginResult.lineMangaToken, prefUtils.deriveDeviceKey())
                )
                .remove("X-LINE-MANGA-TOKEN")
                .apply()
        }

        prefUtils.setUserIds(loginResult.userIds)

        val app = LineManga.getInstance()
        // These flags take the server's isNewUser and coin-bonus values, not the local isNewUser
        // computed from the member hash.
        app.appsFlyerStarted = loginResult.isNewUser
        app.noticeInitialized = loginResult.shouldDisplayNewUserCoinBonus
        // The locale is refreshed after the new region values were stored above.
        WnmUtil.updateRegionLocale(app)
        LanUtils.applyNoticeLocale()

        // clear all notifications
        if (isNewUser) {
            // Notifications are cancelled only on a member switch. If the cast fails,
            // notificationManager stays null and nothing is cancelled.
            val notificationManager = appProviderToRepository.context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            notificationManager?.cancelAll()
        }

        // The profile loads asynchronously. Its result or error is handed to the app's callbacks.
        LineSDKApi.instance.getProfile({ app.onLineProfileLoaded(it) }, { app.onLineProfileFailed(it) })

        // analyticsReady is set before any of the tracking calls below.
        app.analyticsReady = true
        if (WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
            TrackingService.setUserId(PrefUtils.getInstance(app).memberHash)
            LineSDKApi.instance.getProfile { }
        }

        LineNoticeConfig.setStartup(true)

        // Any exception from the tracking calls is logged and swallowed, so the flow still
        // completes once the login data above has been stored.
        try {
            if (!prefUtils.getBoolean("hasFirstLogin")) {
                // The flag is set before the events are sent, so a throw while sending does not
                // cause them to be sent again on the next login.
                prefUtils.putBoolean("hasFirstLogin", true)

                val firstLoginEvent = AdjustSendEvent.FIRST_LOGIN
                val uuIdAndAdjustId = prefUtils.getUUIdAndAdjustId()
                AdjustEventUtil.sendEvent(firstLoginEvent, uuIdAndAdjustId)

                AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.FIRST_LOGIN.eventName, mapOf())

                FirebaseEventUtils.logItemView("first_login")
            }

            // Sent on every login that reaches this point, after the first-login events when those
            // apply.
            val loginEvent = AdjustSendEvent.LOGIN
            val uuIdAndAdjustId = prefUtils.getUUIdAndAdjustId()
            AdjustEventUtil.sendEvent(loginEvent, uuIdAndAdjustId)
            AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.LOGIN.eventName, mapOf())
            FirebaseEventUtils.logItemView("Login")

            // Uses the server flag, so a first-time member on a device with no stored hash still
            // gets the new_user events.
            if (loginResult.isNewUser) {
                val newUserEvent = AdjustSendEvent.NEW_USER
                val newUserIds: UUIdAndAdjustId = prefUtils.getUUIdAndAdjustId()
                AdjustEventUtil.sendEvent(newUserEvent, newUserIds)
                AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.NEW_USER.eventName, mapOf())
                FirebaseEventUtils.logItemView("new_user")
            }
            WebtoonAnalytics.logEvent("LOGIN", WebtoonParamBuilder(), false)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * A cold flow that runs on Dispatchers.IO when collected. A null result makes !! throw, and
     * the error reaches the collector.
     */
    override fun getLoginDevices(lineMangaToken: String): Flow<List<LoginDevice>> = flow {
        val loginCodeResult = loginApi.getLoginList(lineMangaToken)
        emit(loginCodeResult.result!!.logins)
    }.flowOn(Dispatchers.IO)

    /**
     * Marks the SDK migration and sends the first-launch events while hasFirstLaunch is unset. It
     * wipes local and session data only when autoLogin is true.
     */
    override fun setAutoLogin(autoLogin: Boolean): Flow<Unit> = singleEmitOnIOThread {
        prefUtils.getPreferences().edit().putBoolean("PREF_KEY_MIGRATED_TO_LINE_SDK_V5", true).apply()

        if (!prefUtils.getBoolean("hasFirstLaunch")) {
            prefUtils.putBoolean("hasFirstLaunch", true)

            val firstLaunchEvent = AdjustSendEvent.FIRST_LAUNCH
            val uuIdAndAdjustId = prefUtils.getUUIdAndAdjustId()
            AdjustEventUtil.sendEvent(firstLaunchEvent, uuIdAndAdjustId)

            FirebaseEventUtils.logItemView("first_launch")
        }

        if (autoLogin) {
            // Passing false means the campaign deep link is not kept, unlike the member-switch
            // path in updateLoginCredentials.
            cleanupLocalData(false)
            appProviderToRepository.clearSessionData()
        }
    }

    /**
     * Emits the server's message, which may be null. This call does not clear any local data
     * itself.
     */
    override fun logout(token: String): Flow<String?> = flow {
        val response = logoutApi.postLogout(token)
        emit(response.result?.message)
    }.flowOn(Dispatchers.IO)
}
