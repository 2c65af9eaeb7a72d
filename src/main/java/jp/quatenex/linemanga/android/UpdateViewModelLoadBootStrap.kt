/*
 * Runs the boot-time setup for UpdateViewModel. It reads the current WebView package, fetches the
 * bootstrap settings and the dynamic config at the same time, and waits for both. It then copies
 * each present piece of the settings into view model fields, shared preferences and app-wide
 * singletons, and chooses the analytics experiment parameters. Last, it posts StartMigrate. If the
 * view model scope is no longer active once both fetches return, it posts StartUpdate instead and
 * applies none of the settings.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.viewModelScope
import androidx.webkit.WebViewCompat
import jp.quatenex.linemanga.android.data.IABConfigs
import jp.quatenex.linemanga.android.data.InMemoryStore
import jp.quatenex.linemanga.android.data.abtest.ABTestStore
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.toMap
import jp.quatenex.linemanga.android.data.utils.DateUtil
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.ActiveEventUtil
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.BookshelfBackupUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun UpdateViewModel.loadBootStrap() {
    coroutineScope {
        // If reading the WebView package fails, the error is logged and pkg becomes null, so boot
        // goes on and BootstrapFetcher gets null instead of the call stopping.
        val webViewPackageInfoResult = runCatching {
            WebViewCompat.getCurrentWebViewPackage(LineManga.getInstance())
        }

        webViewPackageInfoResult.onFailure {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, it, "Error of WebViewCompat.getCurrentWebViewPackage in ${this::class.simpleName}")
        }
        val pkg = webViewPackageInfoResult.getOrNull()

        // Both fetches run at once inside coroutineScope, so an exception from either one cancels
        // the other and is thrown out of loadBootStrap.
        val bootStrapDeferred = async {
            BootstrapFetcher(this@loadBootStrap, pkg).run()
        }
        val dynamicConfigDeferred = async { DynamicConfigFetcher(this@loadBootStrap).run() }

        val setting = bootStrapDeferred.await()
        val dynamicConfig = dynamicConfigDeferred.await()

        if (!viewModelScope.isActive) {
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartUpdate)
            return@coroutineScope
        }

        // Each setting below is applied only when its value is non-null, so an absent field leaves
        // the current field, preference or singleton value as it was.
        setting?.isBookshelfRefreshRequired?.let {
            isBookshelfRefresh = it
        }

        setting?.terms?.isNeedAgreement?.let { isTerms = it }

        setting?.config?.let {
            // The tracking flag is saved under trackingFlag and also passed to ScreenTrace.
            prefUtils.preferences.edit().putBoolean("trackingFlag", it.isEnableTrackingFlag).apply()
            ScreenTrace.setCollectionEnabled(it.isEnableTrackingFlag)
            LineManga.getInstance().gfpInitialized = it.isEnableDebugLog
            shouldUpdateWebView = it.isShouldUpdateWebView
        }
        setting?.config?.lap?.let {
            LineManga.getInstance().lapEnabled = it.isEnable
        }
        setting?.config?.commitApiV6?.let {
            LineManga.getInstance().commitConfig = it
        }
        setting?.config?.coupon?.let {
            LineManga.getInstance().couponConfig = it
        }

        // Gender.valueOf throws IllegalArgumentException when member.gender matches no Gender
        // constant, which ends loadBootStrap before the later settings are applied.
        setting?.member?.let { member ->
            genderContentFilterRepository.updateGender(Gender.valueOf(member.gender))

            LineManga.getInstance().memberActivityType = MemberActivityType.of(member.activityType)
            LineManga.getInstance().memberId = member.id
            // Active events are sent only when createdOn is positive and greater than today's
            // timestamp divided by 1000. For example, createdOn 5000 against a todayStamp of 4999
            // sends them, while 4999 or 0 does not.
            if (member.createdOn > 0) {
                val todayStamp =
                    (DateUtil.getTodayTimeStamp() / 1000).toInt()
                if (member.createdOn > todayStamp) {
                    ActiveEventUtil.sendActiveEvents(
                        prefUtils.checkD1Active(10001),
                        prefUtils.checkD7Active(10001),
                        prefUtils.uuIdAndAdjustId
                    )
                }
            }

            if (member.userIds.isNotEmpty()) {
                prefUtils.setUserIds(member.userIds)
            }
        }

        val currentExperiments = dynamicConfig.experimentsOnPreviousBoot
        val newDynamicConfig = dynamicConfig.dynamicConfig

        // The extra parameters come from the newly fetched experiments when a dynamic config
        // arrived, and otherwise from the experiments recorded on the previous boot.
        if (null != newDynamicConfig) {
            AnalyticsAdditionalInfoUtil.extraParams = newDynamicConfig.experiments.toMap()
        } else {
            AnalyticsAdditionalInfoUtil.extraParams = currentExperiments
        }

        IABConfigs.setConfig(newDynamicConfig)
        newDynamicConfig?.reward?.let { RewardState.setReward(it) }
        newDynamicConfig?.let { ABTestStore.setup(it) }
        newDynamicConfig?.splashMediaList?.let { splashes = it }

        setting?.member?.let {
            LineManga.getInstance()
            LineManga.logBootEvent(it, "launch")
        }

        setting?.existingUserCoinBonus?.let {
            prefUtils.setPushBonus(it)
            LineManga.getInstance().realmInitialized = it.displayType == 4
        }

        setting?.eventInfo?.let {
            InMemoryStore.eventInfo = it
        }

        setting?.bookshelfBackupList?.let {
            BookshelfBackupUtil.uploadBookshelfBackup(LineManga.getInstance(), it)
        }

        // resolve bootStrap notification if any
        setting?.notification?.let {
            notificationRepository.handleNotification(it)
        }

        // A cycle of zero or less is not written, so the stored value stays in effect. The episode
        // alarm cycle below follows the same rule.
        setting?.notificationGuidePopupExposureCycle?.let { cycle ->
            if (cycle > 0) {
                val pref = prefUtils
                pref.preferences
                    .edit()
                    .putInt("PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE", cycle)
                    .apply()
            }
        }

        setting?.episodeAlarmBalloonMessageExposureCycle?.let { cycle ->
            if (cycle > 0) {
                val pref = prefUtils
                pref.preferences
                    .edit()
                    .putInt("PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE", cycle)
                    .apply()
            }
        }

        setting?.bookDataMigration?.let {
            shouldMigrate = it.isHasNewMapping
        }

        // StartMigrate is posted only after every setting, including shouldMigrate, has been
        // applied, so handlers of the event see the updated fields.
        uiEvents.postEvent(UpdateViewModel.UIEvent.StartMigrate)


        LineManga.getInstance().debugLogging = false
    }
}
