/*
 * Holds the home recommend screen's state as LiveData and flows, and loads its data through the
 * repositories in viewModelScope. Home lists go from HomeRecommendRepository into
 * componentsSource. They reach the screen through componentList, which re-emits the same list
 * whenever coupon state or the coupon badge changes. Daily bonus gacha state is a set of
 * MutableLiveData fields that MediatorLiveData combines into availability and highlight flags.
 * Closing the gacha posts the watched video and hands the outcome to CloseDailyBonusGachaCollector
 * or CloseDailyBonusGachaErrorHandler. Fetch failures are emitted on errorEvent instead of being
 * thrown.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.DailyBonusGachaDialogData
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardRetryData
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.bootperformance.TimestampName
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.BootPerformanceRepository
import jp.quatenex.linemanga.android.repository.DailyBonusRepository
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.ui_core.livedata.NonNullMutableLiveData

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The constructor is internal, so instances are built inside this module. NewCouponBadgeUpdater
 * reads prefUtils through the view model and CloseDailyBonusGachaCollector reads
 * appSharedPreferenceStore the same way.
 */
class HomeRecommendViewModel internal constructor(
    val repository: HomeRecommendRepository,
    val genderContentFilterRepository: GenderContentFilterRepository,
    internal val dailyBonusRepository: DailyBonusRepository,
    val appSharedPreferenceStore: AppSharedPreferenceStore,
    val bootPerformanceRepository: BootPerformanceRepository,
    val prefUtils: PrefUtils,
    val appProviderToRepository: DefaultAppProviderToRepository,
) : ViewModel() {
    ///////////////////////////////////////////////////////////////////////////
    // region ローディング関連
    ///////////////////////////////////////////////////////////////////////////

    val isFetching = MutableLiveData(false)

    val isLoadingMore: MutableLiveData<Boolean> = MutableLiveData(false)

    private var pendingRequestCount = 0

    // endregion

    val hasLoadedHome = MutableLiveData<Boolean?>(null)

    ///////////////////////////////////////////////////////////////////////////
    // region クイックメニュー
    ///////////////////////////////////////////////////////////////////////////

    // クイックメニューの表示・非表示状態
    val isQuickMenuVisible = MutableLiveData<Boolean>().apply {
        // Starts as false rather than null because NewCouponBadgeUpdater stops without writing the
        // badge while this value is null.
        value = false
    }

    // endregion

    val isDailyBonusLoading = MutableLiveData(false)

    /**
     * Also starts as false so the badge updater and the gacha flags below can compute a value
     * before the gacha is ever opened.
     */
    val isBonusGachaOpen = MutableLiveData<Boolean>().apply {
        value = false
    }

    ///////////////////////////////////////////////////////////////////////////
    // region クーポン
    ///////////////////////////////////////////////////////////////////////////

    val newCouponState = MutableLiveData<HasNewCoupon?>()

    // 新着クーポンバッジの表示・非表示状態
    val couponBadgeVisible: MediatorLiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        // Each change builds a fresh NewCouponBadgeUpdater that computes the badge in a coroutine,
        // so the value lands after this callback returns.
        addSource(newCouponState) {
            NewCouponBadgeUpdater(this, this@HomeRecommendViewModel).update()
        }
        // distinctUntilChanged keeps repeated identical values from launching another badge
        // computation.
        addSource(isQuickMenuVisible.distinctUntilChanged()) {
            NewCouponBadgeUpdater(this, this@HomeRecommendViewModel).update()
        }
        addSource(isBonusGachaOpen.distinctUntilChanged()) {
            NewCouponBadgeUpdater(this, this@HomeRecommendViewModel).update()
        }
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region ホームリスト
    ///////////////////////////////////////////////////////////////////////////

    internal val componentsSource = MutableLiveData<HomeRecommendComponentList>()
    /**
     * Re-emits the current list object whenever a coupon source fires, so observers rebind
     * coupon-dependent rows; while componentsSource is null nothing is emitted.
     */
    val componentList: MediatorLiveData<HomeRecommendComponentList> = MediatorLiveData<HomeRecommendComponentList>().apply {
        fun update() {
            componentsSource.value?.let { value = it }
        }
        addSource(componentsSource) { update() }
        addSource(newCouponState) { update() }
        addSource(couponBadgeVisible) { update() }
    }

    /** Whether the offer wall runs a campaign, from the last home fetch. */
    internal var isCampaignEnabled = false

    // endregion

    val refreshEvent = MutableEventLiveData<Boolean>()

    ///////////////////////////////////////////////////////////////////////////
    // region デイリーボーナスガチャ
    ///////////////////////////////////////////////////////////////////////////

    val gachaMessage = MutableLiveData<String?>()

    val isGealClickHistoryToday = MutableLiveData<Boolean?>()

    val isGachaAvailable = MediatorLiveData<Boolean?>().apply {
        fun update() {
            // Null counts as false for the history flag and as closed for the gacha. For example,
            // history true with open null gives true, while history null gives false.
            value = isGealClickHistoryToday.value == true && isBonusGachaOpen.value != true
        }
        addSource(isGealClickHistoryToday) { update() }
        addSource(isBonusGachaOpen) { update() }
    }

    val gachaUrl = MutableLiveData<String?>()

    /**
     * Starting at UNAVAILABLE makes dailyBonusGachaStatus start as null, so the button stays
     * hidden until a real screen type is set.
     */
    val gachaScreenType = MutableLiveData<DailyBonusGachaStatusScreenType>(DailyBonusGachaStatusScreenType.UNAVAILABLE)

    val dailyBonusGachaEnabled = MutableLiveData<Boolean?>()

    val isDailyBonusGachaShown = MediatorLiveData<Boolean?>().apply {
        fun update() {
            // Null and false both map to false, so this holds a non-null Boolean once
            // dailyBonusGachaEnabled has any value.
            value = dailyBonusGachaEnabled.value == true
        }
        addSource(dailyBonusGachaEnabled.distinctUntilChanged()) { update() }
    }

    val isDailyBonusGachaHighlighted = MediatorLiveData<Boolean?>().apply {
        fun update() {
            // When the gacha is shown and not open, exactly one of this flag and isGachaAvailable
            // is true, because they test opposite outcomes of the history flag. For example, shown
            // true, history null and open false gives true here.
            value = isDailyBonusGachaShown.value == true &&
                isGealClickHistoryToday.value != true &&
                isBonusGachaOpen.value != true
        }
        addSource(isDailyBonusGachaShown) { update() }
        addSource(isGealClickHistoryToday) { update() }
        addSource(isBonusGachaOpen.distinctUntilChanged()) { update() }
    }

    val gachaStatusEvent = MutableEventLiveData<DailyBonusGachaStatusResult>()

    val rewardErrorEvent = MutableEventLiveData<DailyBonusGachaRewardError>()

    val gachaDialogEvent = MutableEventLiveData<DailyBonusGachaDialogData>()

    val rewardRetryEvent = MutableEventLiveData<DailyBonusGachaRewardRetryData>()

    // endregion

    val isContentLoaded = NonNullMutableLiveData<Boolean>()

    /**
     * publicSharedFlow is this same MutableSharedFlow instance, so an emission through either
     * property reaches the same collectors.
     */
    internal val sharedFlow = MutableSharedFlow<Any?>()
    val publicSharedFlow = sharedFlow

    ///////////////////////////////////////////////////////////////////////////
    // region ホーム表示データ関連
    ///////////////////////////////////////////////////////////////////////////

    fun fetchHomeRecommends(
        gender: Gender,
        memberActivityType: MemberActivityType? = null,
        isRefresh: Boolean = false,
        isRetry: Boolean = false,
    ) {
        // Recorded before the launch, so the timestamp marks the request rather than the arrival
        // of data.
        BootPerformanceUtil.recordTimestamp(TimestampName.HOME_PAGE_FIRST_LOAD)
        viewModelScope.launch {
            // Each collected result replaces the whole list with a new HomeRecommendComponentList.
            // A failure is re-emitted on errorEvent and ends collection without touching
            // componentsSource.
            repository.getHomeRecommends(gender, memberActivityType, isRefresh, isRetry).catch {
                errorEvent.emit(it)
            }.collect { result ->
                componentsSource.value = HomeRecommendComponentList(
                    appProviderToRepository, gender, result.activityType, result.uiViewType, result.logContext
                ).apply {
                    // A null sections list becomes empty, so a list is still published, and
                    // rebuildItems is called only after every section is added.
                    sections.addAll(result.sections.orEmpty())
                    rebuildItems()
                }
            }
        }
    }

    fun fetchHomeRecommends(sectionTypes: List<SectionType>) {
        // Only the sections of a list already on screen are refreshed.
        val list = getComponentList() ?: return
        // Keeps the gender and activity type of the shown list and updates that list in place.
        // Assigning the same object back to componentsSource is what makes componentList re-emit.
        viewModelScope.launch {
            repository.getHomeRecommends(list.gender, list.activityType, sectionTypes).catch {
                errorEvent.emit(it)
            }.collect { result ->
                list.updateSections(ArrayList(result.sections.orEmpty()))
                componentsSource.value = list
            }
        }
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region デイリーボーナスガチャ操作
    ///////////////////////////////////////////////////////////////////////////

    fun closeDailyBonusGacha(rewardType: String?, rewardId: String?, isRetry: Boolean) {
        viewModelScope.launch {
            // The result is cast to DailyBonusWatchedVideoResult before catch, so an exception
            // from the request or the cast reaches the error handler. A success goes to the
            // collector.
            dailyBonusRepository.postDailyBonusWatchedVideo()
                .map { it as DailyBonusWatchedVideoResult }
                .catch {
                    CloseDailyBonusGachaErrorHandler(this@HomeRecommendViewModel, rewardType, rewardId).invoke(it)
                }
                .collect(CloseDailyBonusGachaCollector(this@HomeRecommendViewModel, rewardType, rewardId))
        }
    }

    fun cancelDailyBonusGachaRetry() {
        viewModelScope.launch {
            // Clears the stored last check date, the same step the collector takes after a
            // successful reward.
            appSharedPreferenceStore.clearLastCheckDate()
        }
    }

    // endregion

    // region ユーティリティーメソッド

    /**
     * 表示中のリストのGenderを返す。リストが無い場合はUNKNOWNが返される。
     */
    fun getGender(): Gender {
        return componentList.value?.gender ?: Gender.UNKNOWN
    }

    fun getComponentList(): HomeRecommendComponentList? {
        return componentList.value
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Screen state read by HomeRecommendFragment
    ///////////////////////////////////////////////////////////////////////////

    val isLoading: LiveData<Boolean> get() = isFetching

    val isNavBarVisible = MutableLiveData(true)

    val isFooterNotificationVisible = MutableLiveData(false)

    val scrollToTopEvent = MutableEventLiveData<Unit>()

    /** Emitted when the set of hidden sections changes; the screen rebinds the whole list. */
    val hiddenSections = MutableLiveData<List<SectionType>>()

    /**
     * Uses the default settings with no replay or buffer, so an error emitted while nothing
     * collects is dropped, and emit suspends until every current collector has taken it.
     */
    val errorEvent = MutableSharedFlow<Throwable>()

    /** The home tab follows the gender filter of TAB_HOME_RECOMMEND. */
    val selectedTab: LiveData<Gender> =
        genderContentFilterRepository.observeGender(GenderContentFilters.TAB_HOME_RECOMMEND).asLiveData()

    /**
     * Comes from the displayed list through getGender, not from selectedTab, so it is UNKNOWN
     * before any list is shown.
     */
    fun currentTab(): Gender = getGender()

    var quickMenuIndex = 0

    var savedBigBannerPosition = 0

    val isGenderFilterOn = MutableLiveData<Boolean>()

    val fetchHomeRecommendCache = MutableLiveData<HomeRecommendResult?>()

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Daily bonus gacha button
    ///////////////////////////////////////////////////////////////////////////

    /** True after the button was expanded, false after it was collapsed. */
    val isVideoWatched = MutableLiveData<Boolean?>()

    val gachaRetryVisible = MutableLiveData<Boolean?>()

    val isDailyBonusGachaButtonVisible = MediatorLiveData<Boolean>()

    val dailyBonusGachaButtonAnimationEvent = MutableLiveData<Event<Unit>>()

    /** Null while the gacha is unavailable, so the screen hides the button. */
    val dailyBonusGachaStatus: LiveData<DailyBonusGachaStatusScreenType?> =
        gachaScreenType.map { type -> type.takeIf { it != DailyBonusGachaStatusScreenType.UNAVAILABLE } }

    /**
     * Exposes gachaMessage read-only, so writes go through gachaMessage.
     */
    val dailyBonusGachaText: LiveData<String?> get() = gachaMessage

    val dailyBonusGachaImageUrl = MutableLiveData<String?>()

    val isDailyBonusGachaCompleted = MutableLiveData<Boolean?>()

    /** Carries the gacha URL to open as a popup. */
    val dailyBonusGachaEvent = MutableEventLiveData<String>()

    /** Decides between the reward retry and the gacha dialog for the popup at url. */
    fun handlingDailyBonusGachaPopup(url: String) {
        // The popup decision runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { DailyBonusGachaPopupLambda(this@HomeRecommendViewModel, url).run() }
    }

    // endregion

    fun reloadSections(sectionTypes: List<SectionType>) {
        // Both this and fetchHomeRecommendsBySections only delegate to the section fetch, which
        // does nothing while no list is shown.
        fetchHomeRecommends(sectionTypes)
    }

    fun fetchHomeRecommendsBySections(sectionTypes: List<SectionType>) {
        fetchHomeRecommends(sectionTypes)
    }

    companion object {
        val TRUE_EVENT = Event(true)
    }
}
