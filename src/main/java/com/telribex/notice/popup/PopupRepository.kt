package com.telribex.notice.popup

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit

import com.telribex.notice.WebtoonNotice
import com.telribex.notice.api.ApiService
import com.telribex.notice.main.WebtoonNoticeConsts
import com.telribex.notice.model.NotificationData
import com.telribex.notice.model.ShownNotiInfo
import com.telribex.notice.model.Status
import com.telribex.notice.model.Timing
import com.telribex.notice.model.isForceToShow
import com.telribex.notice.util.NoticeDataStore
import com.telribex.notice.util.VersionUtil

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

internal class PopupRepository(
    private val apiService: ApiService,
    private val versionUtil: VersionUtil,
    private val dataStore: NoticeDataStore,
) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getPopupNotices(): List<NotificationData> {
        return try {
            // One timestamp is used for every expiry check and stored as the client timestamp, so
            // all comparisons agree.
            val currentTime = System.currentTimeMillis()
            val avoidRepeatData: MutableMap<Long, NotificationData> = mutableMapOf()

            Timber.d("currentTime = $currentTime")

            // 캐시된 노티 가져오기
            avoidRepeatData.putAll(
                dataStore.getNotificationDataList().first()
                    .filter { currentTime < it.close }
                    .associateBy { it.id }
            )

            // 읽기에 실패하면 빈 설정으로 대체
            val lastRevision = dataStore.preferencesStore.data
                .catch {
                    // If reading preferences fails, lastRevision falls back to 0.
                    emit(emptyPreferences())
                }
                .map { preferences -> preferences[WebtoonNoticeConsts.lastRevisionKey] ?: 0L }
                .first()

            // API 연동
            val serverData = try {
                val response = apiService.getNotifications(lastRevision)
                // Revision and timestamps are stored only after a successful response, so a failed
                // call leaves them unchanged.
                response.result.also { serverData ->
                    dataStore.preferencesStore.edit { preferences ->
                        preferences[WebtoonNoticeConsts.serverTimestampKey] = serverData.timestamp
                        preferences[WebtoonNoticeConsts.clientTimestampKey] = currentTime
                        preferences[WebtoonNoticeConsts.lastRevisionKey] = serverData.lastRv
                    }
                }.notifications.filter { currentTime < it.close }

            } catch (e: Exception) {
                Timber.e(e, "Failed to get popup notices.")
                emptyList<NotificationData>()
            }

            // Server entries replace cached entries with the same id, so the server version wins.
            // Unexpired cached entries survive a failed request.
            avoidRepeatData.putAll(serverData.associateBy { it.id })
            val notificationDataList = avoidRepeatData.values.toList()
            // The saved list still holds unopened and non-matching notices, because those filters
            // run only afterwards.
            dataStore.saveNotificationDataList(notificationDataList)

            // 이전에 본 공지 정보 가져오기 (만료된 항목은 정리)
            var shownNotifications = dataStore.getShownNotiMap().first()
            val remainingNotifications = shownNotifications
                .filter { currentTime < it.value.close }
            // Writes back only when something expired, avoiding a store write on every call.
            if (remainingNotifications.size != shownNotifications.size) {
                dataStore.saveShownNotiMap(remainingNotifications)
                shownNotifications = remainingNotifications.toMutableMap()
            }

            // 사용자에게 보여줄 공지만 필터링
            val confirmNotifications = notificationDataList.filter { notification ->
                shouldShowPopup(shownNotifications, notification, currentTime)
                    && notification.status == Status.OPENED
                    && currentTime >= notification.open
                    && notification.targets?.all { versionUtil.matchesTarget(it) } ?: true
            }.sortedBy { notification -> notification.type.order }

            // The list is sorted by ascending type.order, so only the first entry is checked for
            // force.
            if (confirmNotifications.isNotEmpty() && confirmNotifications[0].isForceToShow()) {
                listOf(confirmNotifications[0]) // 가장 우선순위가 높은 강제 공지가 있으면 그 공지만 전본
            } else {
                confirmNotifications
            }

        } catch (e: Exception) {
            // Any failure means no popups at all.
            Timber.e(e, "Failed to get popup notices.")
            emptyList()
        }
    }

    /**
     * 사용자가 팝업을 봤는지 여부에 따라 해당 팝업을 사용자에게 보여줄지 결정합니다.
     *
     * - 강제 공지
     * SDK 초기화 과정에서 받은 공지 중 가장 우선순위가 높은 단 하나의 공지만 보여줍니다.
     * 해당 공지의 Interval Time이 경과되었거나, 사용자가 '다시보지 않기'를 눌러도 노출됩니다.
     *
     * - IMMEDIATE
     * 이미 본 팝업인 경우 보여주지 않습니다.
     *
     * - NEXT_STARTUP
     * 이번 세션에서 이미 본 팝업이 있다면 더 이상 노출시키지 않습니다.
     *
     * - REPEAT
     * '다시보지 않기'를 사용자가 선택한 경우 노출시키지 않습니다.
     * Interval Time 이내에 본 팝업이라면 노출시키지 않습니다.
     *
     * @param shownNotiMap - 공지 ID별로 이미 본 공지 정보
     * @param data - 노출 여부를 판단할 공지
     * @param currentTime - 사용자에게 노출이 가능한 팝업 리스트를 가져왔던 것과 동일한 파라미터
     */
    private fun shouldShowPopup(
        shownNotiMap: Map<Long, ShownNotiInfo>,
        data: NotificationData,
        currentTime: Long
    ): Boolean {
        // Forced notices skip the seen and dontShowAgain checks entirely.
        if (data.isForceToShow()) return true

        val shownNoti = shownNotiMap[data.id]
        return when (data.timing) {
            Timing.IMMEDIATE -> shownNoti == null
            Timing.NEXT_STARTUP -> shownNoti == null && !WebtoonNotice.controller.isPopupShown
            // REPEAT intervals are in hours: with interval 2, the popup shows again only once
            // currentTime passes readTimestamp + 7,200,000 ms.
            Timing.REPEAT -> when {
                shownNoti == null -> true
                shownNoti.dontShowAgain -> false
                // An interval of 0 means at most one popup per session, using the controller's
                // session flag instead of a time gap.
                data.interval == 0 -> !WebtoonNotice.controller.isPopupShown
                else -> currentTime > shownNoti.readTimestamp + data.interval * 60 * 60 * 1000
            }

            else -> false
        }
    }

    fun getNotifications(): Flow<List<NotificationData>> = flow {
        // Storage and network work runs on the IO dispatcher, and the flow emits exactly once.
        val list = withContext(ioDispatcher) {
            getPopupNotices()
        }
        emit(list)
    }

}
