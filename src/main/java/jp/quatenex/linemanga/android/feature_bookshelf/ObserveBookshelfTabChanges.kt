/*
 * Reacts only when the subscription tab is selected: it reloads the list from scratch and queues
 * OnResumeInPage each time. If the official-account popup flag is unset and the list is non-empty,
 * it launches a separate coroutine that asks lineRepository for friend status. That coroutine
 * queues ShowAddLineOfficialAccount for a non-null, non-friend response and then sets the flag.
 * The call suspends for as long as it collects tabChangeFlow.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfTabChangeEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Observes bookshelf tab change events.
 * When the subscription tab is selected, fetches book data and emits OnResumeInPage.
 */
internal suspend fun SubscriptionsViewModel.observeBookshelfTabChanges() {
    BookshelfTabChangeEvent.tabChangeFlow.collect { tabType ->
        if (tabType == BookshelfTab.SUBSCRIPTION) {
            readProductList(clearList = true)
            val hasShownPopup = prefUtils.sharedPreferences
                .getBoolean("hasLineOfficialAccountPopupShown", false)
            if (!hasShownPopup && _uiState.value.readProductList?.isNotEmpty() == true) {
                // Launched apart from the collector, so the tab handling below can run before the
                // status response arrives, and the popup event may follow OnResumeInPage.
                viewModelScope.launch {
                    // An error is logged and ends the flow without running the collect body, so
                    // the flag stays unset and the check repeats on the next selection.
                    lineRepository.getLineOfficialAccountStatus()
                        .catch { e -> Timber.e(e) }
                        .collect { response ->
                            if (response != null && !response.isFriend()) {
                                _uiState.update { state ->
                                    val events = state.events +
                                            SubscriptionsEvent.ShowAddLineOfficialAccount
                                    state.copy(
                                        events = events,
                                    )
                                }
                            }
                            // The flag is set after every emitted response, including null and
                            // friend responses, so the popup is offered at most once.
                            prefUtils.sharedPreferences.edit {
                                putBoolean("hasLineOfficialAccountPopupShown", true)
                            }
                        }
                }
            }
            _uiState.update { state ->
                state.copy(
                    events = state.events + SubscriptionsEvent.OnResumeInPage,
                )
            }
        }
    }
}
