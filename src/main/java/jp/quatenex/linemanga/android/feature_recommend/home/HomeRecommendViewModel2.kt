/*
 * Holds the home recommendation screen's state and actions in one view model, plus top-level
 * helpers written as extensions on it. Every UI change is an immutable copy written through
 * `mutableUiState.update`, and the screen reads it through the read-only `uiState`. Public methods
 * return quickly and launch coroutines in `viewModelScope` that collect repository flows and fold
 * each result into that single state. The section-list fetch sets LOADING before it launches and
 * blocks repeat calls until the fetch moves to LOADED or back to INITIAL. A success then starts
 * the daily bonus gacha status fetch and `fetchData(true)`. Several small `MutableStateFlow` flags
 * are combined into derived animation streams, and the `MutableSharedFlow` fields carry gacha
 * results that have no replay.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.DailyBonusGachaDialogData
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.recommend.RemovableItem
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.DailyBonusGachaData
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.RecommendItems
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import timber.log.Timber
import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.bootperformance.TimestampName
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResultData
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.OfferWallCampaign
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.repository.BootPerformanceRepository
import jp.quatenex.linemanga.android.repository.DailyBonusRepository
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.HomeRecommendRepository2
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Decides whether the quick menu should animate for unread coupons that have not been animated yet,
 * and updates the quick menu in the UI state.
 */
internal fun HomeRecommendViewModel2.quickMenuCouponCombiner(
    isShownQuickMenuAnimation: Boolean,
    isHomeVisible: Boolean,
    coupon: HasNewCoupon
): Pair<HasNewCoupon, Boolean> {
    // Each unread id is later compared, as a string, with the ids stored in preferences.
    val unreadCouponIds = coupon.unreadCouponIds

    // Reads the comma-joined ids that `completeQuickMenuAnimation` stores. When nothing is stored,
    // the default "" splits into one empty string, so no real id counts as already animated. For
    // example, a stored "3,7" becomes ["3","7"].
    val alreadyExistShowAnimationCoupons =
        prefUtils.preferences.getString("QUICK_MENU_SHOWED_ANIMATION_COUPON_ID_SET", "")
            .split(",")
    val newAnimationCouponIds = unreadCouponIds.map { it.toString() }

    // All three must hold. For example, unread [3,8] against stored "3,7" gives "8" as a new id,
    // so the result is true if home is visible and the animation has not been shown. An empty
    // unread list makes `any` false, so no animation starts.
    val shouldStartQuickMenuAnimation = isHomeVisible &&
        newAnimationCouponIds.any { it !in alreadyExistShowAnimationCoupons } &&
        !isShownQuickMenuAnimation

    // The quick menu is looked up in the current state's item list, and its coupon status and
    // badge flag are replaced with this decision.
    val quickMenuData =
        findQuickMenuWithCoupon(
            uiState.value.recommendItems.list,
            coupon,
            shouldStartQuickMenuAnimation
        )

    // When the list holds no QuickMenu item, `quickMenuData` keeps its previous value.
    if (quickMenuData != null) {
        mutableUiState.update {
            it.copy(quickMenuData = quickMenuData)
        }
    }

    // The coupon is returned unchanged, paired with the animation decision.
    return coupon to shouldStartQuickMenuAnimation
}

/**
 * Cancelling the retry is done only by clearing the stored last check date.
 */
private suspend fun HomeRecommendViewModel2.cancelDailyBonusGachaRetryTask() {
    appSharedPreferenceStore.clearLastCheckDate()
}

/**
 * Runs after the watched video has been registered successfully.
 */
private suspend fun HomeRecommendViewModel2.emitWatchedVideoResult(
    result: DailyBonusWatchedVideoResult,
    adNetworkName: String,
    creativeId: String
) {
    // Points the gacha state at the URL from the result and the MAIN screen, so the retry emission
    // below carries this new data.
    mutableUiState.update {
        it.copy(
            dailyBonusGachaData = DailyBonusGachaData(
                url = result.dailyBonusGachaUrl,
                screenType = DailyBonusGachaStatusScreenType.MAIN
            )
        )
    }
    DailyBonusGachaLogSender.sendRewardComplete(adNetworkName, creativeId)
    appSharedPreferenceStore.clearLastCheckDate()
    // Reads back the state just written. The null-safe calls send null name and URL if no gacha
    // data is present.
    uiState.value.dailyBonusGachaData.run {
        retryEvents.emit(DailyBonusGachaStatusResult(this?.screenType?.name, this?.url))
    }
}

/**
 * `closeDailyBonusGacha` passes `isGachaComplete` as `isSuccess` and `autoClose` as
 * `isNeedRegisterWatchedVideo`.
 */
private suspend fun HomeRecommendViewModel2.closeDailyBonusGachaTask(
    isSuccess: Boolean,
    isNeedRegisterWatchedVideo: Boolean,
    adNetworkName: String,
    creativeId: String
) {
    if (isSuccess) {
        // Only when the close was not automatic are the network name and creative id handed to
        // `saveString`.
        if (!isNeedRegisterWatchedVideo) {
            appSharedPreferenceStore.saveString(adNetworkName, creativeId)
        }
        // A failed registration is logged as a warning and reported once through
        // `subscribeEvents`, and the flow then ends without reaching `collect`.
        dailyBonusRepository.postDailyBonusWatchedVideo()
            .catch {
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.WARN,
                    it,
                    "registerWatchedVideo failed"
                )
                subscribeEvents.emit(
                    DailyBonusGachaRewardError(networkName = adNetworkName, creativeId = creativeId)
                )
            }
            .collect {
                emitWatchedVideoResult(it, adNetworkName, creativeId)
            }
    } else {
        // When the gacha did not complete, nothing is registered; the current gacha data is
        // re-sent on `retryEvents` instead.
        uiState.value.dailyBonusGachaData.run {
            retryEvents.emit(DailyBonusGachaStatusResult(this?.screenType?.name, this?.url))
        }
    }
}

/**
 * True only when home is visible, the button animation is flagged, and the gacha is visible.
 */
private fun dailyBonusGachaButtonAnimationEvent(
    isShownButtonAnimation: Boolean,
    isHomeVisible: Boolean,
    isGachaVisible: Boolean
): Boolean {
    return isHomeVisible && isShownButtonAnimation && isGachaVisible
}

/**
 * Updates the component at `index`, either shrinking it or dropping it from the list.
 */
@Suppress("SameParameterValue")
private suspend fun HomeRecommendViewModel2.deleteHomeRecommendTask(index: Int, itemId: String) {
    mutableUiState.update { state ->
        val currentItemList = state.recommendItems.list
        val newItemList = currentItemList.toMutableList()
        // `index` must lie inside the list, or this throws inside the update.
        val current = currentItemList[index]
        // If the component is a `RemovableItem` and `remove` yields a value, that value takes the
        // same position. Otherwise the whole component is dropped.
        val removeItem = (current as? RemovableItem)?.remove(itemId)
        if (removeItem != null) {
            newItemList.removeAt(index)
            newItemList.add(index, removeItem)
        } else {
            newItemList.remove(current)
        }
        Timber.d("Recommend compose deleteProductItem changed?:${currentItemList != newItemList}")
        // The state receives a fresh read-only copy, so the mutable working list never escapes.
        state.copy(recommendItems = RecommendItems(newItemList.toList()))
    }
}

/**
 * The dependencies are `internal` so the top-level extension functions in this file can use them.
 */
class HomeRecommendViewModel2 internal constructor(
    internal val recommendRepository: HomeRecommendRepository2,
    internal val genderContentFilterRepository: GenderContentFilterRepository,
    internal val appProviderToRecommend: DefaultAppProviderToRecommend,
    internal val dailyBonusRepository: DailyBonusRepository,
    internal val bootPerformanceRepository: BootPerformanceRepository,
    internal val appSharedPreferenceStore: AppSharedPreferenceStore,
    internal val prefUtils: PrefUtils,
) : ViewModel() {

    /**
     * Re-fetches the section list with the state's current gender and activity type. The LOADING
     * check and the update both run before the coroutine starts, so a second call made while the
     * first is in flight returns at once.
     */
    fun fetchHomeRecommends(
        oldHomeRecommendSections: List<HomeRecommendComponentItem>
    ) {
        Timber.d("Recommend compose fetchHomeRecommends with section")
        if (mutableUiState.value.loadingState == HomeRecommendListLoadingState.LOADING) {
            // already loading, ignore
            return
        }
        mutableUiState.update {
            Timber.d("Recommend compose fetchHomeRecommends set to LOADING")
            it.copy(loadingState = HomeRecommendListLoadingState.LOADING)
        }

        viewModelScope.launch {
            fetchHomeRecommendSections(oldHomeRecommendSections)
        }
    }

    /**
     * Returns a copy of the first QuickMenu item with its coupon status and badge flag replaced,
     * or null when the list has none. Passing null and false, as the section fetch does, clears
     * both.
     */
    fun findQuickMenuWithCoupon(
        oldHomeRecommendSections: List<HomeRecommendComponentItem>,
        newCoupon: HasNewCoupon?,
        showCouponBadge: Boolean
    ): HomeRecommendComponentItem.QuickMenu? {
        return (oldHomeRecommendSections.firstOrNull { it is HomeRecommendComponentItem.QuickMenu }
                as? HomeRecommendComponentItem.QuickMenu)?.let { quickMenu ->
            quickMenu.copy(
                quickMenu = quickMenu.quickMenu.copy(couponStatus = newCoupon),
                notifyNewCoupon = showCouponBadge
            )
        }
    }

    /** Pull to refresh: the current gender's recommends are fetched again, past the cache. */
    fun refresh() {
        // Reuses the stored gender and activity type. `isGrandChild = true` is the flag
        // `setPullRefreshing` checks.
        val state = mutableUiState.value
        fetchHomeRecommends(state.gender, state.memberActivityType, isGrandChild = true, isIgnoreCache = true)
    }

    /**
     * Calls with `isGrandChild` false leave the pull-refresh flag untouched.
     */
    fun setPullRefreshing(isGrandChild: Boolean, isPullRefreshing: Boolean) {
        if (isGrandChild) {
            mutableUiState.update { it.copy(isPullRefreshing = isPullRefreshing) }
        }
    }

    /**
     * The boot timestamp is recorded on every call before the work is launched. Unlike the
     * section-list overload, this one has no LOADING guard.
     */
    fun fetchHomeRecommends(
        gender: Gender,
        memberActivityType: MemberActivityType? = null,
        isGrandChild: Boolean = false,
        isIgnoreCache: Boolean = false,
    ) {
        Timber.d("Recommend compose fetchHomeRecommends")
        BootPerformanceUtil.recordTimestamp(TimestampName.HOME_PAGE_FIRST_LOAD)
        viewModelScope.launch {
            fetchHomeRecommendsTask(
                this@HomeRecommendViewModel2,
                gender,
                memberActivityType,
                isGrandChild,
                isIgnoreCache
            )
        }
    }

    /**
     * One-shot UI events are kept in the state until the screen calls `removeEvent`. `addEvent`
     * appends to a copy and never changes the receiver.
     */
    @Immutable
    data class Events(
        val list: List<HomeRecommendListEvent> = listOf(),
    ) {
        fun addEvent(event: HomeRecommendListEvent): Events {
            return this.copy(list = list.plus(event))
        }
    }

    @Immutable
    data class RecommendItems(
        val list: List<HomeRecommendComponentItem> = listOf()
    )

    /**
     * Single state object for the screen. Each field changes only through `copy` inside
     * `mutableUiState.update`.
     */
    @Immutable
    data class HomeRecommendListUiState(
        val isNeedToShowMyMenuButtonBadge: Boolean = false,
        val isPullRefreshing: Boolean = false,
        val gender: Gender = Gender.UNKNOWN,
        val memberActivityType: MemberActivityType? = null,
        val uiViewType: UiViewType? = null,
        val offerWall: OfferWallCampaign? = null,
        val recommendItems: RecommendItems = RecommendItems(),
        val quickMenuData: HomeRecommendComponentItem.QuickMenu? = null,
        val loadingState: HomeRecommendListLoadingState = HomeRecommendListLoadingState.INITIAL,
        val events: Events = Events(),
        val unreadNotification: NotificationListResponse.Notification? = null,
        val quickMenuZeroPassProductsHash: String? = null,
        val quickMenuGiftTicketLastCreatedTime: Long = 0,
        val dailyBonusGachaData: DailyBonusGachaData? = null,
        val logContext: Map<String, String>? = null,
    ) {
        /**
         * Replaces only the result-derived fields and the quick menu. Loading state, events,
         * pull-refresh, badge and gacha data carry over unchanged.
         */
        fun setResult(
            gender: Gender,
            result: HomeRecommendResultData,
            quickMenu: HomeRecommendComponentItem.QuickMenu?,
        ): HomeRecommendListUiState {
            Timber.d("Recommend compose setResult changed?:" + (recommendItems.list != result.homeRecommendComponentItems))
            return copy(
                gender = gender,
                memberActivityType = result.activityType,
                uiViewType = result.uiViewType,
                offerWall = result.offerWall,
                recommendItems = RecommendItems(result.homeRecommendComponentItems),
                quickMenuData = quickMenu,
                logContext = result.logContext
            )
        }
    }

    /**
     * When emitted on `retryEvents`, `screenType` is sent as its enum name.
     */
    @Immutable
    data class DailyBonusGachaData(
        val url: String? = null,
        val screenType: DailyBonusGachaStatusScreenType? = null,
    )

    /**
     * INITIAL is the start state and the state after a failed fetch. LOADING blocks the
     * section-list fetch. LOADED follows a successful result.
     */
    enum class HomeRecommendListLoadingState {
        INITIAL,
        LOADING,
        LOADED
    }

    interface HomeRecommendListEvent {
        data class ErrorCanNotHandling(val error: Throwable) : HomeRecommendListEvent

        data class ShowDailyBonusGachaRewardRetryDialog(
            val url: String,
            val adNetworkName: String?,
            val adCreativeId: String?,
        ) : HomeRecommendListEvent {
            /**
             * Computed once at construction. A blank or whitespace-only URL gives false.
             */
            val hasUrl = url.isNotBlank()
        }

        data class HomeQuestDialog(
            val url: String
        ) : HomeRecommendListEvent

        data object ScrollTopTop : HomeRecommendListEvent
    }

    /**
     * Only this internal flow is written. `uiState` below is a read-only view of it.
     */
    internal val mutableUiState = MutableStateFlow(HomeRecommendListUiState())
    val uiState: StateFlow<HomeRecommendListUiState> = mutableUiState.asStateFlow()

    private val mutableOfferWallAnimationFlag = MutableStateFlow(false)
    /**
     * The getter hands out the writable flow itself, so callers can set the offer wall flag
     * directly.
     */
    val offerWallAnimationFlag: MutableStateFlow<Boolean> get() = mutableOfferWallAnimationFlag

    internal val mutableBonusGachaAnimationFlag = MutableStateFlow(false)
    val bonusGachaAnimationFlag: StateFlow<Boolean> = mutableBonusGachaAnimationFlag.asStateFlow()

    /**
     * Stays null until a coupon is set; `newCouponWithFlag` skips nulls.
     */
    internal val mutableNewCoupon = MutableStateFlow<HasNewCoupon?>(null)

    // クイックメニュー側でアニメーション終了時に true にする
    internal val quickMenuAnimationCompleted = MutableStateFlow(false)

    /**
     * Each new coupon restarts the inner collection, pairing it with the current and later values
     * of the completion flag. `Eagerly` starts at construction, and the value is null until the
     * first coupon arrives.
     */
    val newCouponWithFlag = mutableNewCoupon
        .filterNotNull()
        .flatMapLatest { coupon ->
            quickMenuAnimationCompleted.map { completed ->
                coupon to completed
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Emits true only when the offer wall flag is on and the bonus gacha flag is off: (true,false)
     * gives true and (true,true) gives false. `Lazily` with replay 0 starts on the first
     * subscriber, and later subscribers see only new values.
     */
    val offerWallButtonBalloonLaunchAnimationEvent = mutableOfferWallAnimationFlag
        .combine(mutableBonusGachaAnimationFlag) { offerWallAnimationFlag, bonusGachaAnimationFlag ->
            offerWallAnimationFlag to bonusGachaAnimationFlag
        }
        .flatMapLatest { pair ->
            val (offerWallLaunchEvent, bonusGachaLaunchEvent) = pair
            flowOf(offerWallLaunchEvent && !bonusGachaLaunchEvent)
        }
        .shareIn(viewModelScope, SharingStarted.Lazily, 0)

    /**
     * Mutable list passed by reference to the repository calls that read or reorder banners.
     */
    val bannerOrder = arrayListOf<HomeRecommendSection>()

    internal val mutableBonusGachaButtonAnimating = MutableStateFlow(false)
    /**
     * Only the button-animating flag reaches the output. Changes to the other two flags re-emit
     * that same value, because nothing removes repeats.
     */
    val dailyBonusGachaButtonAnimationEvent = combine(
        mutableBonusGachaButtonAnimating,
        mutableOfferWallAnimationFlag,
        mutableBonusGachaAnimationFlag
    ) { bonusGachaButtonAnimating, offerWallAnimationFlag, bonusGachaAnimationFlag ->
        Triple(bonusGachaButtonAnimating, offerWallAnimationFlag, bonusGachaAnimationFlag)
    }
        .flatMapLatest { triple ->
            val (bonusGachaButtonAnimating, _, _) = triple
            flowOf(bonusGachaButtonAnimating)
        }
        .shareIn(viewModelScope, SharingStarted.Lazily, 0)

    /**
     * These shared flows have no replay or buffer. `emit` waits for the current subscribers, and a
     * value sent with no subscriber is dropped.
     */
    val retryEvents = MutableSharedFlow<DailyBonusGachaStatusResult>()
    val subscribeEvents = MutableSharedFlow<DailyBonusGachaRewardError>()
    val unsubscribeEvents = MutableSharedFlow<DailyBonusGachaDialogData>()
    val dailyBonusGachaEvents = MutableSharedFlow<Boolean>()
    val rewardRetryEvents = MutableSharedFlow<Boolean>()

    /**
     * Loads data once at creation with `false`. A successful section fetch calls it again with
     * `true`.
     */
    init {
        Timber.d("Recommend compose viewmodel init")
        viewModelScope.launch {
            fetchData(false)
        }
    }

    private suspend fun fetchHomeRecommendSections(
        oldHomeRecommendSections: List<HomeRecommendComponentItem>
    ) {
        // Gender and activity type are read once, before the request.
        val state = mutableUiState.value
        recommendRepository.getHomeRecommends(
            bannerOrder,
            state.gender,
            state.memberActivityType,
            isReplace = true,
            bonusCard = false
        ).catch { error ->
            // recover the loading state so that the API can be triggered again
            mutableUiState.update {
                // Resets to INITIAL so the LOADING guard accepts a new call, and queues the error
                // as an event.
                Timber.d("Recommend compose fetchHomeRecommends collect error set to INITIAL")
                it.copy(
                    loadingState = HomeRecommendListLoadingState.INITIAL,
                    events = it.events.addEvent(HomeRecommendListEvent.ErrorCanNotHandling(error))
                )
            }
        }.collect {
            // 注意: 最新のuiStateを取得する
            val newUiState = mutableUiState.updateAndGet { before ->
                before.setResult(
                    before.gender,
                    it,
                    findQuickMenuWithCoupon(oldHomeRecommendSections, null, false)
                ).copy(
                    loadingState = HomeRecommendListLoadingState.LOADED,
                    events = before.events
                )
            }
            // The gacha status fetch runs in its own coroutine. `fetchData(true)` runs inside this
            // collector, so the next result waits for it.
            if (newUiState.loadingState == HomeRecommendListLoadingState.LOADED) {
                viewModelScope.launch { fetchDailyBonusGachaStatus(false) }
                fetchData(true)
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for the clear to finish.
     */
    fun cancelDailyBonusGachaRetry(): Job {
        return viewModelScope.launch {
            cancelDailyBonusGachaRetryTask()
        }
    }

    /**
     * Null network name or creative id become empty strings before the task runs.
     */
    fun closeDailyBonusGacha(adNetworkName: String?, creativeId: String?, autoClose: Boolean, isGachaComplete: Boolean) {
        viewModelScope.launch {
            closeDailyBonusGachaTask(isGachaComplete, autoClose, adNetworkName.orEmpty(), creativeId.orEmpty())
        }
    }

    /**
     * Nothing in this file resets the completion flag to false. The id list overwrites the stored
     * set instead of merging with it: [3,8] is stored as "3,8". A null list leaves the stored set
     * as it is, and `apply` writes it in the background.
     */
    fun completeQuickMenuAnimation(couponIdList: List<Int>?) {
        viewModelScope.launch {
            quickMenuAnimationCompleted.value = true
            couponIdList?.let { couponIdList ->
                val editor = prefUtils.preferences.edit()
                editor.putString(
                    "QUICK_MENU_SHOWED_ANIMATION_COUPON_ID_SET",
                    couponIdList.map { it.toString() }.joinToString(separator = ",")
                )
                editor.apply()
            }
        }
    }

    /**
     * Removes every event equal to `event` by data class equality, so duplicates all go at once.
     */
    fun removeEvent(event: HomeRecommendListEvent) {
        mutableUiState.update { model ->
            model.copy(events = model.events.list.filter { it != event }.let { events ->
                Events(events)
            })
        }
    }

    /**
     * `componentContentId` is used as the list index in `deleteHomeRecommendTask`.
     */
    fun deleteHomeRecommend(componentContentId: Int, itemId: String) {
        viewModelScope.launch {
            deleteHomeRecommendTask(componentContentId, itemId)
        }
    }

    fun getGender(): Gender {
        return mutableUiState.value.gender
    }

    fun handlingDailyBonusGachaPopup(url: String): Job {
        return viewModelScope.launch {
            handlingDailyBonusGachaPopupTask(url)
        }
    }

    fun setUnreadNotification(notification: NotificationListResponse.Notification?) {
        mutableUiState.update { it.copy(unreadNotification = notification) }
    }

    /**
     * Sends the clicked banner id with the current banner order, gender and view type. A null
     * response leaves the items unchanged, and errors end the flow without touching the state.
     */
    fun saveClickedBigBannerAndUpdateBannerOrder(clickedBannerData: BannerData) {
        viewModelScope.launch {
            val result = recommendRepository
                .saveClickedBigBannerAndUpdateBannerOrder(
                    clickedBannerData.id,
                    bannerOrder,
                    mutableUiState.value.gender,
                    mutableUiState.value.uiViewType,
                )
                .catch { error ->
                }
            result.collect { response ->
                if (response != null) {
                    mutableUiState.update { current ->
                        current.copy(recommendItems = RecommendItems(response))
                    }
                }
            }
        }
    }

    fun subscribe(item: RemindProduct) {
        // A product without an id returns before anything is launched.
        val productId = item.id ?: return
        viewModelScope.launch {
            SubscribeProductFlow.run(this@HomeRecommendViewModel2, productId)
        }
    }

    fun unsubscribe(item: RemindProduct) {
        val productId = item.id ?: return
        viewModelScope.launch {
            UnsubscribeProductFlow.run(this@HomeRecommendViewModel2, productId)
        }
    }

    fun setNeedToShowMyMenuButtonBadge(needToShowMyMenuButtonBadge: Boolean) {
        // Skips the update when the badge flag already has this value.
        if (mutableUiState.value.isNeedToShowMyMenuButtonBadge == needToShowMyMenuButtonBadge) {
            return
        }
        mutableUiState.update {
            it.copy(isNeedToShowMyMenuButtonBadge = needToShowMyMenuButtonBadge)
        }
    }
}
