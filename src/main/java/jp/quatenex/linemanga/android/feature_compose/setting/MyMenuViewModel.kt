/*
 * Holds the state of a "my menu" settings screen as one immutable MyMenuUiState inside a
 * StateFlow, which is replaced through copy inside update and never mutated in place. Setter
 * methods write flags directly. Each fetch method launches a coroutine in viewModelScope that
 * collects one repository flow and copies what it emits into a single field of the state. Errors
 * from those flows are not rethrown: they are appended to the state's events list as
 * MyMenuEvent.Error, next to other one-off events. The screen is expected to consume each event
 * and hand it back to removeEvent.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.ChargeBoostItemRepository
import jp.quatenex.linemanga.android.repository.CoinRepository
import jp.quatenex.linemanga.android.repository.CommentRepository
import jp.quatenex.linemanga.android.repository.LineNoticeRepository
import jp.quatenex.linemanga.android.repository.LineRepository
import jp.quatenex.linemanga.android.repository.MemberRepository
import jp.quatenex.linemanga.android.repository.PresentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Stable annotation lets Compose treat this instance as stable. Consumers should observe
 * uiState for changes rather than read fields directly.
 */
@Stable
class MyMenuViewModel(
    internal val prefUtils: PrefUtils,
    private val coinRepository: CoinRepository,
    private val commentRepository: CommentRepository,
    private val lineNoticeRepository: LineNoticeRepository,
    private val presentRepository: PresentRepository,
    private val memberRepository: MemberRepository,
    private val lineRepository: LineRepository,
    private val chargeBoostItemRepository: ChargeBoostItemRepository,
) : ViewModel() {

    /**
     * Internal, so code elsewhere in the module can also write it. Every write in this class goes
     * through update, which reruns its lambda if another coroutine changed the value first.
     */
    internal val mutableUiState = MutableStateFlow(MyMenuUiState())
    /**
     * Read-only view for the UI; it always carries the latest value of mutableUiState.
     */
    val uiState: StateFlow<MyMenuUiState> = mutableUiState.asStateFlow()

    /**
     * Drops every entry equal to event, not just the first. For example, events
     * [UpdateMyMenuNewBadge, UpdateMyMenuNewBadge] become empty after one call with
     * UpdateMyMenuNewBadge.
     */
    fun removeEvent(event: MyMenuEvent) {
        val events = mutableUiState.value.events.filterNot { it == event }
        mutableUiState.update { state ->
            state.copy(events = events)
        }
    }

    fun setCouponBadge(show: Boolean) {
        mutableUiState.update { state ->
            state.copy(showCouponBadge = show)
        }
    }

    /**
     * Despite the method name, this sets showNotificationNewText.
     */
    fun setMemberBadge(show: Boolean) {
        mutableUiState.update { state ->
            state.copy(showNotificationNewText = show)
        }
    }

    fun setSeriesSummaryMode(show: Boolean) {
        // The choice is stored in preferences first, and only then mirrored into isSeriesViewMode.
        prefUtils.setShowSeriesSummaryMode(show)
        mutableUiState.update { state ->
            state.copy(isSeriesViewMode = show)
        }
    }

    fun addOfficialAccountFriend() {
        viewModelScope.launch {
            // Each result the flow emits becomes its own AddOfficialLineFriend event, so two
            // emissions queue two events.
            lineRepository.observeAddOfficialLineFriendResult()
                .onStart {
                    // Runs before the upstream flow is collected, so the loading flag is up for
                    // the whole request.
                    mutableUiState.update { state ->
                        state.copy(isLoading = true)
                    }
                }
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .onCompletion {
                    // onCompletion sits after catch, so it runs whether the flow ends normally,
                    // fails, or is cancelled. This means isLoading is always cleared.
                    mutableUiState.update { state ->
                        state.copy(isLoading = false)
                    }
                }
                .collect {
                    mutableUiState.update { state ->
                        val events =
                            state.events + MyMenuEvent.AddOfficialLineFriend(result = it)
                        state.copy(events = events)
                    }
                }
        }
    }

    fun fetchChargeBoostItemSummary() {
        viewModelScope.launch {
            // Unlike addOfficialAccountFriend, this path sets no loading flag. Each emission
            // overwrites chargeBoostItemSummary, and after an error the previous value is kept.
            chargeBoostItemRepository.getChargeBoostItems()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        state.copy(chargeBoostItemSummary = response)
                    }
                }
        }
    }

    fun fetchMyInfo() {
        viewModelScope.launch {
            // Same pattern as above: myInfo is replaced on each emission and left unchanged on
            // failure.
            memberRepository.fetchMyInfo()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        state.copy(myInfo = response)
                    }
                }
        }
    }

    fun getCoinBalance() {
        viewModelScope.launch {
            // The coin field follows the latest balance emitted; a failure only adds an Error
            // event.
            coinRepository.getCoinBalance()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        state.copy(coin = response)
                    }
                }
        }
    }

    fun requestNewNoticesCount() {
        viewModelScope.launch {
            // The response only decides whether a badge event is queued. hasNewBBSNotice comes
            // from prefUtils instead.
            lineNoticeRepository.hasNewNotices()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        state.copy(hasNewBBSNotice = prefUtils.hasNewBBSNotice())
                    }
                    // takeIf turns false into null, so only a true response queues
                    // UpdateMyMenuNewBadge. False leaves the events untouched.
                    response.takeIf { it }
                        ?.let {
                            mutableUiState.update { state ->
                                val events =
                                    state.events + MyMenuEvent.UpdateMyMenuNewBadge
                                state.copy(events = events)
                            }
                        }
                }
        }
    }

    fun updateCommentBadge() {
        viewModelScope.launch {
            // hasUnreadComment takes the read-status result as emitted, so every emission replaces
            // the badge value.
            commentRepository.commentReadStatus()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        state.copy(hasUnreadComment = response)
                    }
                }
        }
    }

    fun updateMissionEvent() {
        viewModelScope.launch {
            // The present-box result is written straight into showPresentBadge. The method name
            // says mission, but this is the only state it touches.
            presentRepository.getPresentBoxes()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        val events = state.events + MyMenuEvent.Error(throwable = throwable)
                        state.copy(events = events)
                    }
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        state.copy(showPresentBadge = response)
                    }
                }
        }
    }
}
