/*
 * Runs the startup sync: it loads bootstrap data and the dynamic config at the same time, then
 * writes their parts into preferences, the shared manga object, the view model and several static
 * stores. Both loads are async children of one coroutineScope, so run returns only after both
 * finish, and a failure in either cancels the other and propagates. Each bootstrap section is
 * applied only when present, and the callback runs last.
 */
package jp.quatenex.linemanga.android

import android.text.TextUtils
import androidx.webkit.WebViewCompat
import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.IABConfigs
import jp.quatenex.linemanga.android.data.InMemoryStore
import jp.quatenex.linemanga.android.data.abtest.ABTestStore
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.toMap
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.BookshelfBackupUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadBootStrapInfoTask(
    private val viewModel: LineMangaMainViewModel,
    private val action: () -> Unit,
    private val activity: LineMangaMainActivity,
    private val manga: LineManga
) {
    suspend fun run() = coroutineScope {
        // A failed WebView package lookup is logged and becomes null, so the bootstrap load still
        // runs without package info.
        val webViewPackageInfo = runCatching {
            WebViewCompat.getCurrentWebViewPackage(activity)
        }.onFailure {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, it,
                "Error of WebViewCompat.getCurrentWebViewPackage in ${this::class.simpleName}"
            )
        }.getOrNull()
        // Read before the bootstrap load below clears the flag.
        val isResume = !viewModel.firstLaunch
        // Both loads start before either is awaited, so awaiting the bootstrap first does not
        // delay the config fetch.
        val bootStrapInfo = async {
            viewModel.loadBootstrapDeferred(webViewPackageInfo, manga).await()
        }
        val dynamicConfig = async {
            LoadBootStrapDynamicConfigTask(viewModel).run()
        }
        val data = bootStrapInfo.await()
        val dConfig: DynamicConfig? = dynamicConfig.await()

        // A null response or a false answer both skip this, and the flag is only ever set to true
        // here, never cleared.
        if (data?.isBookshelfRefreshRequired() == true) {
            viewModel.prefUtils.putBoolean("PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP", true)
        }

        // The same tracking flag is saved to preferences and passed to ScreenTrace, so the stored
        // value and the live collection setting agree.
        data?.getConfig()?.let { config ->
            viewModel.prefUtils.preferences.edit().putBoolean("trackingFlag", config.isEnableTrackingFlag()).apply()
            ScreenTrace.setCollectionEnabled(config.isEnableTrackingFlag())
            config.getLap()?.let {
                manga.isLapEnabled = it.isEnable()
            }
            config.getCommitApiV6()?.let {
                manga.commitConfig = it
            }
            config.getCoupon()?.let {
                manga.couponConfig = it
            }
            manga.isDebugLogEnabled = config.isEnableDebugLog()
            if (config.isShouldUpdateWebView()) {
                viewModel.detachEventsMutable.emit(Unit)
            }
        }

        data?.getMember()?.let { member ->
            val gender = Gender.Companion.valueOf(member.getGender())
            viewModel.initForGender(gender)
            manga.memberActivityType = MemberActivityType.of(member.getActivityType())
            manga.memberId = member.getId()

            // ユーザーIDを控えておく
            val userIds = member.getUserIds()
            // The list is saved only when it is non-empty, so an empty list keeps any IDs saved
            // earlier.
            if (userIds.isNotEmpty()) {
                viewModel.prefUtils.setUserIds(member.getUserIds())
            }
            // The resume boot event is logged only when member data came back, not on first
            // launch.
            if (isResume) {
                LineManga.logBootEvent(member, "resume")
            }

            if (!TextUtils.isEmpty(member.getMemberHash())) {
                viewModel.prefUtils.preferences.edit().putString("MEMBER_HASH", member.getMemberHash()).apply()
            }
        }

        // The dynamic config is applied even when the bootstrap data is null.
        dConfig?.let {
            AnalyticsAdditionalInfoUtil.extraParams = it.experiments.toMap()
            IABConfigs.setConfig(it)
            it.reward?.let { reward ->
                RewardState.setReward(reward)
            }

            ABTestStore.setup(it)
        }

        data
            ?.getExistingUserCoinBonus()
            ?.also {
                viewModel.prefUtils.setPushBonus(it)
            }

        data?.getEventInfo()?.also {
            InMemoryStore.eventInfo = it
        }

        data?.getBookshelfBackupList()?.also {
            BookshelfBackupUtil.uploadBookshelfBackup(activity, it)
        }

        data?.getNotification()?.let { notifyConfig ->
            viewModel.notificationRepository.handleNotification(notifyConfig)
        }

        data?.getNotificationGuidePopupExposureCycle()?.let { exposureCycle ->
            if (exposureCycle > 0) {
                viewModel.prefUtils.preferences.edit().putInt(
                    "PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE",
                    exposureCycle
                ).apply()
            }
        }
        data?.getEpisodeAlarmBalloonMessageExposureCycle()?.let { exposureCycle ->
            if (exposureCycle > 0) {
                viewModel.prefUtils.preferences.edit().putInt(
                    "PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE",
                    exposureCycle
                ).apply()
            }
        }
        // The callback runs only after every write above and only when bootstrap data arrived, so
        // a config alone does not trigger it.
        data?.let {
            action()
        }
    }
}
