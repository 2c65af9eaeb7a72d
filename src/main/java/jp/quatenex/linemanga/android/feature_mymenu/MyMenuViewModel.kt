package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyMenuViewModel(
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
     * Holds the last URL seen from the gacha event flow, or null if none has arrived.
     */
    private var gachaEventUrl: String? = null

    /**
     * All screen state lives in this one flow. Every change goes through update with copy, so
     * fields this view model does not set keep their values.
     */
    internal val mutableUiState = MutableStateFlow(MyMenuUiState())
    val uiState: StateFlow<MyMenuUiState> = mutableUiState.asStateFlow()

    fun setLoading(isRefreshing: Boolean) {
        mutableUiState.update {
            it.copy(isRefreshing = isRefreshing)
        }
    }

    fun setProcessing(isProcessing: Boolean) {
        mutableUiState.update {
            it.copy(isProcessing = isProcessing)
        }
    }

    fun getCoinBalance() {
        viewModelScope.launch {
            coinRepository.getCoinBalance()
                .catch {
                    // Errors are appended to the event queue rather than replacing it. Each one
                    // stays in the state until the screen passes it to dismissEvent.
                    val events =
                        mutableUiState.value.events + MyMenuEvent.Error(throwable = it.handleAndConvertError())
                    mutableUiState.update { flow ->
                        flow.copy(
                            events = events
                        )
                    }
                }
                .collect {
                    // The balance shown is the sum of both coin kinds, e.g. free 30 and paid 120
                    // show as 150.
                    mutableUiState.update { state ->
                        state.copy(
                            myCoinBalance = it.free + it.paid
                        )
                    }
                }
        }
    }

    fun updateMissionEvent() {
        viewModelScope.launch {
            presentRepository.getPresentBoxes()
                .catch {
                    val events =
                        mutableUiState.value.events + MyMenuEvent.Error(throwable = it.handleAndConvertError())
                    mutableUiState.update { flow ->
                        flow.copy(
                            events = events
                        )
                    }
                }
                .collect {
                    // True only when contents is non-null and at least one present has recvable
                    // exactly true. A null list, an empty list or null flags all give false.
                    val showMissionEventDotMark =
                        it.contents?.any { present ->
                            present.recvable == true
                        } == true
                    mutableUiState.update { state ->
                        state.copy(
                            showMissionEventDotMark = showMissionEventDotMark
                        )
                    }
                }
        }
    }

    fun updateCommentBadge() {
        viewModelScope.launch {
            commentRepository.hasUnreadComments()
                .catch {
                    val events =
                        mutableUiState.value.events + MyMenuEvent.Error(throwable = it.handleAndConvertError())
                    mutableUiState.update { flow ->
                        flow.copy(
                            events = events
                        )
                    }
                }
                .collect {
                    mutableUiState.update { flow ->
                        flow.copy(
                            showCommentDotMark = it,
                        )
                    }
                }
        }
    }

    fun fetchEventMenu() {
        viewModelScope.launch {
            myMenuRepository.fetchEventMenu()
                .onStart(::fetchEventMenuOnStart)
                .catch(::fetchEventMenuOnError)
                .onCompletion(::fetchEventMenuOnCompletion)
                .collect(::fetchEventMenuOnCollect)
        }
    }

    fun fetchHasNewCoupon() {
        viewModelScope.launch {
            couponRepository.getHasNewCoupon2()
                .catch(::fetchHasNewCouponOnError)
                .collect(::fetchHasNewCouponOnCollect)
        }
    }

    fun fetchHasNewDailyBonus(isLoginJustFinished: Boolean) {
        viewModelScope.launch {
            dailyBonusRepository.getDailyBonusGachaStatus()
                .catch(::fetchHasNewDailyBonusOnError)
                .collect { fetchHasNewDailyBonusOnCollect(it, isLoginJustFinished) }
        }
    }

    fun requestNewNoticesCount() {
        viewModelScope.launch {
            lineNoticeRepository.getNotices()
                .onStart(::requestNewNoticesCountOnStart)
                .catch(::requestNewNoticesCountOnError)
                .collect(::requestNewNoticesCountOnCollect)
        }
    }

    fun fetchMyInfo() {
        viewModelScope.launch {
            memberRepository.fetchMyInfo()
                .catch(::fetchMyInfoOnError)
                .collect(::fetchMyInfoOnCollect)
        }
    }

    fun fetchGachaEvent(needOpeningWebViewOverride: Boolean?) {
        // The flag is set before the flow starts, so a second call made while the first request is
        // still running is skipped too. It is never reset, even when the request fails, so later
        // calls on this view model do nothing.
        if (gachaEventRequested) return
        gachaEventRequested = true
        gachaRepository.getGachaEvent()
            .onEach { event ->
                event?.url.let {
                    gachaEventUrl = it
                }

                // Only an explicit true opens the dialog. With false or null the URL is just
                // stored for a later showGachaEventDialog call.
                val willOpenDialog = needOpeningWebViewOverride == true
                if (willOpenDialog) {
                    showGachaEventDialog()
                }
            }
            .catch {
                // The raw throwable is queued here, without going through handleAndConvertError as
                // the other fetches do.
                mutableUiState.update { flow ->
                    flow.copy(
                        events = flow.events + MyMenuEvent.Error(throwable = it)
                    )
                }
            }.launchIn(viewModelScope)
    }

    fun showGachaEventDialog() {
        // Copied to a local so the null check smart-casts. Null means no URL has been stored, so
        // the not-held dialog is shown instead.
        val url = gachaEventUrl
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
            lineRepository.observeAddOfficialLineFriendResult()
                .onStart(::addOfficialAccountFriendOnStart)
                .catch(::addOfficialAccountFriendOnError)
                .onCompletion(::addOfficialAccountFriendOnCompletion)
                .collect(::addOfficialAccountFriendOnCollect)
        }
    }

    fun showDailyBonusGachaRewardRetryDialog(
        newDailyBonusGachaUrl: String,
        newDailyBonusGachaScreenType: DailyBonusGachaStatusScreenType,
        successWebViewUrl: String?,
        errorWebViewUrl: String?,
    ) {
        // Runs in viewModelScope, so the work is cancelled once the view model is cleared.
        viewModelScope.launch {
            showDailyBonusGachaRewardRetryDialogAction(
                newDailyBonusGachaUrl,
                newDailyBonusGachaScreenType,
                successWebViewUrl,
                errorWebViewUrl
            )
        }
    }

    fun dismissEvent(event: MyMenuEvent) {
        // Removes every queued event equal to the given one, not just the first match. An event
        // that is not in the list leaves the queue unchanged.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update {
            it.copy(
                events = events,
            )
        }
    }

    fun closeDailyBonusGacha(webViewUrlType:String?,gachaId:String?,result:Boolean,actionSucceed:Boolean) {
        viewModelScope.launch {
            closeDailyBonusGachaAction(
                webViewUrlType,
                gachaId,
                result,
                actionSucceed
            )
        }
    }

    fun fetchChargeBoostItemSummary() {
        viewModelScope.launch {
            chargeBoostItemRepository.getChargeBoostItems().catch {
                fetchChargeBoostItemSummaryOnError(it)
            }.collect {
                fetchChargeBoostItemSummaryOnCollect(it)
            }
        }
    }
}
