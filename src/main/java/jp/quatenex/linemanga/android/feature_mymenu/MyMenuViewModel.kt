/*
 * Holds the state of the my-menu screen and starts the requests that feed it. Each fetch method
 * launches a repository flow in viewModelScope, so collection stops when the view model is
 * cleared. Emissions and errors go either to collector, handler or action objects built with this
 * view model, or to its own callbacks. State changes go through mutableUiState, which is exposed
 * read-only as uiState. One-off UI requests are appended to its events list and removed through
 * dismissEvent. The gacha event is fetched lazily, and its URL is cached for later dialogs.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ChargeBoostItemSummary
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.ChargeBoostItemRepository
import jp.quatenex.linemanga.android.repository.CoinRepository
import jp.quatenex.linemanga.android.repository.CommentRepository
import jp.quatenex.linemanga.android.repository.CouponRepositoryImpl
import jp.quatenex.linemanga.android.repository.DailyBonusRepository
import jp.quatenex.linemanga.android.repository.GachaRepository
import jp.quatenex.linemanga.android.repository.LineNoticeRepository
import jp.quatenex.linemanga.android.repository.LineRepository
import jp.quatenex.linemanga.android.repository.MemberRepository
import jp.quatenex.linemanga.android.repository.MyMenuRepository
import jp.quatenex.linemanga.android.repository.PresentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * prefUtils, myMenuRepository, dailyBonusRepository and appSharedPreferenceStore are internal and
 * so reachable from same-module code, while the other repositories stay private to this class.
 */
class MyMenuViewModel internal constructor(
    internal val prefUtils: PrefUtils,
    private val coinRepository: CoinRepository,
    private val commentRepository: CommentRepository,
    private val lineNoticeRepository: LineNoticeRepository,
    private val presentRepository: PresentRepository,
    private val memberRepository: MemberRepository,
    private val lineRepository: LineRepository,
    private val chargeBoostItemRepository: ChargeBoostItemRepository,
    private val gachaRepository: GachaRepository,
    internal val myMenuRepository: MyMenuRepository,
    private val couponRepository: CouponRepositoryImpl,
    internal val dailyBonusRepository: DailyBonusRepository,
    internal val appSharedPreferenceStore: AppSharedPreferenceStore,
) : ViewModel() {

    // The gacha event is requested at most once per view model
    private var gachaEventRequested = false
    /**
     * Stays null until an event with a URL arrives, and is set back to null when the repository
     * emits a null event; showGachaEventDialog then picks the not-held dialog.
     */
    private var gachaEventUrl: String? = null

    /**
     * Internal, so same-module code can change it too; update retries its lambda if the value
     * changed concurrently, so those lambdas only copy the state.
     */
    internal val mutableUiState = MutableStateFlow(MyMenuUiState())
    val uiState: StateFlow<MyMenuUiState> = mutableUiState.asStateFlow()

    /**
     * The argument is stored as isLoading.
     */
    fun setLoading(isRefreshing: Boolean) {
        mutableUiState.update {
            it.copy(isLoading = isRefreshing)
        }
    }

    fun setProcessing(isProcessing: Boolean) {
        mutableUiState.update {
            it.copy(isProcessing = isProcessing)
        }
    }

    fun getCoinBalance() {
        viewModelScope.launch {
            // filterNotNull drops null balances before the collector sees them; catch sits after
            // the filter, so it covers repository and filter errors but not errors thrown by the
            // collector.
            coinRepository.getCoinBalance()
                .filterNotNull()
                .catch { GetCoinBalanceErrorHandler(this@MyMenuViewModel)(this, it) }
                .collect(GetCoinBalanceCollector(this@MyMenuViewModel))
        }
    }

    fun updateMissionEvent() {
        viewModelScope.launch {
            // Only Boolean emissions pass; values of any other type are dropped without notice.
            presentRepository.getPresentBoxes()
                .filterIsInstance<Boolean>()
                .catch { UpdateMissionEventErrorHandler(this@MyMenuViewModel)(this, it) }
                .collect(MyMenuMissionCollector(this@MyMenuViewModel))
        }
    }

    fun updateCommentBadge() {
        viewModelScope.launch {
            commentRepository.commentReadStatus()
                .catch { UpdateCommentBadgeErrorHandler(this@MyMenuViewModel)(this, it) }
                .collect(UpdateCommentBadgeCollector(this@MyMenuViewModel))
        }
    }

    fun fetchEventMenu() {
        viewModelScope.launch {
            // A failure goes to onEventMenuError instead of propagating into viewModelScope.
            myMenuRepository.getMyMenuEvents()
                .catch { onEventMenuError(it) }
                .collect { onEventMenu(it) }
        }
    }

    fun fetchHasNewCoupon() {
        viewModelScope.launch {
            couponRepository.getHasNewCoupon()
                .catch { ignoreHasNewCouponError(it) }
                .collect { onHasNewCoupon(it) }
        }
    }

    fun fetchHasNewDailyBonus(isLoginJustFinished: Boolean) {
        viewModelScope.launch {
            // Any error resets the gacha status; isLoginJustFinished is passed unchanged with
            // every status emitted.
            dailyBonusRepository.getDailyBonusGachaStatus()
                .filterIsInstance<DailyBonusGachaStatusResult>()
                .catch { resetDailyBonusGachaStatus() }
                .collect { onDailyBonusGachaStatus(it, isLoginJustFinished) }
        }
    }

    /**
     * The new-notice badge follows the notice count kept in preferences.
     */
    fun requestNewNoticesCount() {
        // A missing key reads as 0, which hides the badge; a stored count of 3 shows it.
        mutableUiState.update {
            it.copy(showNotificationNewBadge = prefUtils.preferences.getInt("BBS_NOTICE_NEW_COUNT_VER_2", 0) > 0)
        }
    }

    fun fetchMyInfo() {
        viewModelScope.launch {
            memberRepository.fetchMyInfo()
                .catch { FetchMyInfoErrorHandler(this@MyMenuViewModel)(this, it) }
                .collect(FetchMyInfoCollector(this@MyMenuViewModel))
        }
    }

    fun fetchGachaEvent(needOpeningWebViewOverride: Boolean?) {
        // The flag is set before the request starts, so a second call while the first is loading
        // returns at once, and a failed request is not repeated.
        if (gachaEventRequested) return
        gachaEventRequested = true
        gachaRepository.getGachaEvent()
            .onEach { event ->
                event?.url.let {
                    // let runs even for a null event, so the cached URL is cleared in that case.
                    gachaEventUrl = it
                }

                // Null and false both mean the URL is only cached; true, as passed from
                // onGachaEventClick, opens the dialog once the event arrives.
                val willOpenDialog = needOpeningWebViewOverride == true
                if (willOpenDialog) {
                    showGachaEventDialog()
                }
            }
            .catch {
                // A failure is queued as an Error event for the UI rather than reaching the scope.
                mutableUiState.update { flow ->
                    flow.copy(
                        events = flow.events + MyMenuEvent.Error(throwable = it)
                    )
                }
            }.launchIn(viewModelScope)
    }

    fun showGachaEventDialog() {
        val url = gachaEventUrl
        // With a cached URL the gacha dialog shows it; otherwise the not-held dialog is queued.
        val event = when {
            url != null -> MyMenuEvent.ShowGachaEventDialog(url)
            else -> MyMenuEvent.ShowGachaEventNotHeldDialog
        }
        mutableUiState.update {
            it.copy(
                events = it.events + event,
            )
        }
    }

    fun addOfficialAccountFriend() {
        viewModelScope.launch {
            // onStart runs before the repository flow is collected; catch sits above onCompletion,
            // so an error absorbed by catch reaches onCompletion as a normal completion with a
            // null cause.
            lineRepository.observeAddOfficialLineFriendResult()
                .onStart { AddOfficialAccountFriendStartAction(this@MyMenuViewModel)(this) }
                .catch { AddOfficialAccountFriendErrorAction(this@MyMenuViewModel).invoke(this, it) }
                .onCompletion { AddOfficialAccountFriendCompleteAction(this@MyMenuViewModel)(this, it) }
                .collect(AddOfficialAccountFriendResultCollector(this@MyMenuViewModel))
        }
    }

    fun showDailyBonusGachaRewardRetryDialog(
        newDailyBonusGachaUrl: String,
        newDailyBonusGachaScreenType: DailyBonusGachaStatusScreenType,
        successWebViewUrl: String?,
        errorWebViewUrl: String?,
    ) {
        // Null URLs become empty strings. The action receives the success URL, screen type, error
        // URL and gacha URL in that order, which differs from the parameter order.
        viewModelScope.launch {
            ShowDailyBonusGachaRewardRetryDialogAction(
                this@MyMenuViewModel,
                successWebViewUrl.orEmpty(),
                newDailyBonusGachaScreenType,
                errorWebViewUrl.orEmpty(),
                newDailyBonusGachaUrl
            ).run()
        }
    }

    fun onGachaEventClick() {
        // The first click fetches and then opens the dialog. Later clicks reuse the cached URL,
        // which gives the not-held dialog while the URL is null, including while the first fetch
        // is still running.
        if (gachaEventRequested) showGachaEventDialog() else fetchGachaEvent(true)
    }

    fun setShowPeriodicPurchaseConfirm(checked: Boolean) {
        // apply writes the preference asynchronously; the UI state is updated right away without
        // waiting for the write.
        prefUtils.preferences.edit().putBoolean("PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM", checked).apply()
        mutableUiState.update { it.copy(showPeriodicPurchaseConfirm = checked) }
    }

    fun setVibrateOn(checked: Boolean) {
        prefUtils.preferences.edit().putBoolean("PREF_KEY_VIBRATE_ON_OFF_FLAG", checked).apply()
        mutableUiState.update { it.copy(isVibrateOn = checked) }
    }

    fun dismissEvent(event: MyMenuEvent) {
        // filter removes every equal entry, so duplicate events are dismissed together; the list
        // is built from the value read before update runs.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update {
            it.copy(
                events = events,
            )
        }
    }

    /**
     * Reports a watched reward video for the ad network and creative given, then reopens the
     * gacha with the URL the server returns.
     */
    fun closeDailyBonusGacha(adNetworkName: String?, creativeId: String?, result: Boolean, actionSucceed: Boolean) {
        viewModelScope.launch {
            // onCompletion is placed above catch, so it receives the upstream exception as its
            // cause before catch handles it. Null ad network and creative names become empty
            // strings.
            dailyBonusRepository.postDailyBonusWatchedVideo()
                .filterIsInstance<DailyBonusWatchedVideoResult>()
                .onStart { CloseDailyBonusGachaStartAction(this@MyMenuViewModel)(this) }
                .onCompletion { CloseDailyBonusGachaCompleteAction(this@MyMenuViewModel)(this, it) }
                .catch { CloseDailyBonusGachaErrorAction(this@MyMenuViewModel, adNetworkName.orEmpty(), creativeId.orEmpty())(this, it) }
                .collect(CloseDailyBonusGachaResultCollector(adNetworkName.orEmpty(), creativeId.orEmpty(), this@MyMenuViewModel))
        }
    }

    fun fetchChargeBoostItemSummary() {
        viewModelScope.launch {
            // Only ChargeBoostItemSummary emissions reach the callback; errors from the repository
            // or the filter go to onChargeBoostItemSummaryError.
            chargeBoostItemRepository.getChargeBoostItems().filterIsInstance<ChargeBoostItemSummary>().catch {
                onChargeBoostItemSummaryError(it)
            }.collect {
                onChargeBoostItemSummary(it)
            }
        }
    }
}
