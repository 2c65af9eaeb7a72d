/*
 * Fetches the bootstrap result from BootstrapApi and exposes it as a Flow. get only emits the
 * result, on the IO dispatcher. syncAtLaunch also applies each section of the result to app-wide
 * state before handing it on: the LineManga singleton, InMemoryStore, ScreenTrace, bookshelf
 * backup upload and PrefUtils preferences. A section is applied only when it is non-null or, for
 * the exposure cycles, positive, so an absent section leaves the earlier stored value unchanged.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.BootstrapApi
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.InMemoryStore
import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import jp.quatenex.linemanga.android.data.utils.DateUtil
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.ActiveEventUtil
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.BookshelfBackupUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BootstrapRepositoryImpl(
    private val bootstrapApi: BootstrapApi,
    private val prefUtils: PrefUtils,
    private val appProviderToRepository: DefaultAppProviderToRepository
) : BootstrapRepository {

    companion object {
        private const val PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE = "PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE"
        private const val PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE = "PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE"
    }

    /**
     * Cold flow: every collection makes a new API call, and a failing call reaches the collector
     * as an exception. Nothing is stored.
     */
    override fun get(webViewPackage: String?, webViewVersion: String?): Flow<BootstrapResponse.Result> = flow {
        emit(bootstrapApi.getBootStrap(webViewPackage, webViewVersion).result)
    }.flowOn(Dispatchers.IO)

    /**
     * The apply block runs all side effects first and then yields the same result, so subscribers
     * get the response only after state and preferences are updated.
     */
    override fun syncAtLaunch(webViewPackage: String?, webViewVersion: String?): Flow<BootstrapResponse.Result> = singleEmitOnIOThread {
        bootstrapApi.getBootStrap(webViewPackage, webViewVersion).result.apply {
            val lineManga = LineManga.getInstance()
            // Copied to a local val so the null check below smart-casts it for the whole block.
            val config = config
            if (config != null) {
                // ScreenTrace collection follows the server tracking flag, which is also persisted
                // as trackingFlag further down.
                ScreenTrace.setCollectionEnabled(config.isEnableTrackingFlag)

                // lap決済
                config.lap?.let { lap ->
                    lineManga.isLapEnabled = lap.isEnable
                }

                // commit
                config.commitApiV6?.let { commit ->
                    lineManga.commitConfig = commit
                }

                // coupon config
                config.coupon?.let { coupon ->
                    lineManga.couponConfig = coupon
                }

                lineManga.isGfpInitialized = config.isEnableDebugLog
            }
            member?.let { member ->
                lineManga.memberActivityType = MemberActivityType.of(member.activityType)
                lineManga.launchCount = member.id

                // An empty list is skipped, so previously stored user IDs are not replaced.
                if (member.userIds.isNotEmpty())
                    lineManga.prefUtils.setUserIds(member.userIds)
                LineManga.logBootEvent(member, "launch")
            }

            existingUserCoinBonus?.let {
                lineManga.isRealmInitialized = it.displayType == 4
            }

            eventInfo?.let { InMemoryStore.eventInfo = it }

            bookshelfBackupList?.let {
                BookshelfBackupUtil.uploadBookshelfBackup(appProviderToRepository.context, it)
            }

            // Stored under the key trackingFlag; apply() writes asynchronously, so this call does
            // not block.
            this.config?.let { config ->
                prefUtils.preferences.edit().putBoolean("trackingFlag", config.isEnableTrackingFlag).apply()
            }

            member?.let { member ->
                if (member.createdOn > 0) {
                    // The DateUtil value is divided by 1000, treating it as milliseconds so it can
                    // be compared with createdOn in seconds; for example, 5,000 ms becomes 5.
                    val lineMangaStartDate: Int = (DateUtil.getTodayTimeStamp() / 1000).toInt()
                    // Active events are sent only when createdOn is later than that value; a
                    // createdOn of 0 or below never reaches here.
                    if (member.createdOn > lineMangaStartDate) {

                        // アクティブユーザーイベント送信
                        val d1EventSent: Boolean = prefUtils.checkD1Active(10001)
                        val d7EventSent: Boolean = prefUtils.checkD7Active(10001)
                        val uuIdAndAdjustId: UUIdAndAdjustId = prefUtils.uuIdAndAdjustId
                        ActiveEventUtil.sendActiveEvents(d1EventSent, d7EventSent, uuIdAndAdjustId)
                    }
                }
            }

            // プッシュボーナス取得
            existingUserCoinBonus?.let {
                // The whole coin bonus section is handed to PrefUtils.
                prefUtils.setPushBonus(it)
            }

            // プッシュ通知ON/OFF
            notification?.let {
                // Each server notification switch is copied into its own preference, replacing the
                // local setting.
                prefUtils.setNoticeNotificationOn(it.isNoticeNotification)
                prefUtils.isNewPublicationNotificationOn = it.isNewPublicationNotification
                prefUtils.isChargeNotificationOn = it.isChargeNotification
                prefUtils.setZeroPassRecoveryNotificationOn(it.isZeroPassRecoveryNotification)
                prefUtils.setBonusCoinExpireNotificationOn(it.isBonusCoinExpirationNotification)
                prefUtils.setChargeBoostItemExpirationNotificationOn(it.isChargeBoostItemExpirationNotification)
                prefUtils.setCoinbackNotificationOn(it.isCoinbackNotification)
                prefUtils.setCouponNotificationOn(it.isCouponNotification)
            }

            // push通知許可ボタン押下促進ダイアログ表示期間
            notificationGuidePopupExposureCycle.takeIf { it > 0 }?.let {
                // Only a positive cycle is stored; 0 or a negative value keeps the previously
                // saved cycle.
                prefUtils.preferences.edit().putInt(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE, it).apply()
            }

            // ベルのON/OFF・スタンプ予約の有効/無効未設定促進バルーンメッセージ表示期間
            episodeAlarmBalloonMessageExposureCycle.takeIf { it > 0 }?.let {
                // Same rule as the popup cycle: a value of 3 is stored, while 0 leaves the old
                // one.
                prefUtils.preferences.edit().putInt(PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE, it).apply()
            }
        }
    }
}
