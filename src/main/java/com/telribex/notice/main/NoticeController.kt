/*
 * Lazily builds an API service, a version helper and a data store, and wires them into popup, app
 * info and board repositories on first use. Public calls launch coroutines in a main-thread scope
 * and report back through callbacks or by starting the popup activity.
 */
package com.telribex.notice.main

import android.content.Context
import com.telribex.notice.api.ApiService
import com.telribex.notice.api.ApiServiceProvider
import com.telribex.notice.appinfo.AppInfoRepository
import com.telribex.notice.board.BoardRepository
import com.telribex.notice.popup.PopupNotificationActivity
import com.telribex.notice.popup.PopupRepository
import com.telribex.notice.util.NoticeDataStore
import com.telribex.notice.util.UserAgent
import com.telribex.notice.util.VersionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class NoticeController {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls still run,
     * and Main makes the callbacks run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    internal var isPopupShown = false

    /**
     * Must be set before any lazy member below is first read, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    private val versionUtil: VersionUtil by lazy { VersionUtil(applicationContext) }

    internal val userAgent: UserAgent by lazy {
        UserAgent(versionUtil.appVersion)
    }

    /**
     * Created once and shared by all three repositories.
     */
    private val apiService: ApiService by lazy {
        val apiServiceProvider = ApiServiceProvider(userAgent)
        apiServiceProvider.apiService
    }

    internal val noticeDataStore by lazy {
        NoticeDataStore(applicationContext)
    }

    private val popupRepository by lazy {
        PopupRepository(
            apiService,
            versionUtil,
            noticeDataStore
        )
    }

    internal val appInfoRepository by lazy {
        AppInfoRepository(apiService = apiService)
    }

    private val boardRepository by lazy {
        BoardRepository(apiService = apiService)
    }

    fun getNoticeBoardNewCount(
        boardId: Long?,
        onSuccess: (Int) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The catch step only handles errors from the count flow; an exception thrown inside
        // onSuccess does not reach onError.
        scope.launch {
            boardRepository
                .getNoticeBoardCount(boardId)
                .catch { onError(it) }
                .collect { onSuccess(it) }
        }
    }

    fun showPopupNotifications(context: Context) {
        scope.launch {
            // An empty list starts nothing, while each non-empty emission starts the activity
            // again.
            popupRepository.getNotifications().collect { notifications ->
                if (notifications.isNotEmpty()) {
                    PopupNotificationActivity.start(context, notifications)
                }
            }
        }
    }
}
