/*
 * Applies each notice-count result to the UI state by refreshing the badge flag from preferences,
 * then queuing a badge update event when new notices are reported.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RequestNewNoticesCountCollector(
    private val viewModel: MyMenuViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(isNewNotice: Boolean) {
        viewModel.mutableUiState.update {
            // The badge shows when the stored count is above zero; a missing key reads as 0, so
            // the badge stays hidden.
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
    }
}
