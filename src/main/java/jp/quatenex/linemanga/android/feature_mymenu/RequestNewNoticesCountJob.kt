/*
 * Asks WnmUtil for the notice board's new count and writes the outcome into the view model's UI
 * state through success and error callbacks. collectNewNoticesCount applies the same updates to a
 * Flow, sending values to RequestNewNoticesCountCollector and failures to
 * RequestNewNoticesCountErrorHandler.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal class RequestNewNoticesCountJob(
    private val viewModel: MyMenuViewModel,
) {
    suspend fun run() {
        WnmUtil.getNoticeBoardNewCount(
            prefUtils = viewModel.prefUtils,
            onSuccess = { isNewNotice: Boolean ->
                viewModel.mutableUiState.update {
                    // The flag reads the stored count rather than isNewNotice, so a stored count
                    // of 3 shows the badge even when this result is false.
                    it.copy(
                        showNotificationNewBadge =
                            viewModel.prefUtils.sharedPreferences.getInt("BBS_NOTICE_NEW_COUNT_VER_2", 0) > 0,
                    )
                }
                if (isNewNotice) {
                    viewModel.mutableUiState.update {
                        it.copy(events = it.events.plus(MyMenuEvent.UpdateMyMenuNewBadge))
                    }
                }
            },
            onError = { error: Throwable ->
                viewModel.mutableUiState.update {
                    it.copy(events = it.events.plus(MyMenuEvent.Error(error)))
                }
            },
        )
    }

    /**
     * catch covers only upstream failures; an exception thrown inside the collector propagates to
     * the caller instead.
     */
    suspend fun RequestNewNoticesCountJob.collectNewNoticesCount(flow: Flow<Boolean>) =
        flow
            .catch { error ->
                RequestNewNoticesCountErrorHandler(viewModel).invoke(collector = this, error)
            }
            .collect(RequestNewNoticesCountCollector(viewModel))
}
