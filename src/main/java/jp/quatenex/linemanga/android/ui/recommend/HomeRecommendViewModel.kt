package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.DailyBonusGachaDialogData
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardRetryData
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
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
import kotlinx.coroutines.launch

/**
 * Holds the home recommend screen state as LiveData. Values are set through `value`, so writes
 * must stay on the main thread; viewModelScope coroutines run there by default.
 */
class HomeRecommendViewModel(
    val repository: HomeRecommendRepository,
    val genderContentFilterRepository: GenderContentFilterRepository,
    val dailyBonusRepository: DailyBonusRepository,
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
        value = false
    }

    // endregion

    val isDailyBonusLoading = MutableLiveData(false)

    val isBonusGachaOpen = MutableLiveData<Boolean>().apply {
        value = false
    }

    ///////////////////////////////////////////////////////////////////////////
    // region クーポン
    ///////////////////////////////////////////////////////////////////////////

    val newCouponState = MutableLiveData<HasNewCoupon?>()

    // 新着クーポンバッジの表示・非表示状態
    val couponBadgeVisible: MediatorLiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        // Every source change creates a fresh NewCouponBadgeUpdater, which recomputes from all
        // three current values rather than from the one that changed.
        addSource(newCouponState) {
            NewCouponBadgeUpdater(this, this@HomeRecommendViewModel).update()
        }
        // distinctUntilChanged stops repeated identical values from relaunching the recompute.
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

    private val componentsSource = MutableLiveData<HomeRecommendComponentList>()
    /**
     * Re-emits the last loaded list whenever coupon state or badge visibility changes, so
     * observers rebind even if the list is unchanged. Nothing is emitted before the first list
     * arrives.
     */
    val componentList: MediatorLiveData<HomeRecommendComponentList> = MediatorLiveData<HomeRecommendComponentList>().apply {
        fun update() {
            componentsSource.value?.let { value = it }
        }
        addSource(componentsSource) { update() }
        addSource(newCouponState) { update() }
        addSource(couponBadgeVisible) { update() }
    }

    private var hasInitialized = false

    // endregion

    val refreshEvent = MutableEventLiveData<Boolean>()

    ///////////////////////////////////////////////////////////////////////////
    // region デイリーボーナスガチャ
    ///////////////////////////////////////////////////////////////////////////

    val gachaMessage = MutableLiveData<String?>()

    val isGealClickHistoryToday = MutableLiveData<Boolean?>()

    /**
     * True only when today's click history is true and the gacha is not open. A null history
     * counts as false, so (null, false) gives false.
     */
    val isGachaAvailable = MediatorLiveData<Boolean?>().apply {
        fun update() {
            value = isGealClickHistoryToday.value == true && isBonusGachaOpen.value != true
        }
        addSource(isGealClickHistoryToday) { update() }
        addSource(isBonusGachaOpen) { update() }
    }

    val gachaUrl = MutableLiveData<String?>()

    /**
     * Starts as UNAVAILABLE, so the screen type is non-null before the first reward result.
     */
    val gachaScreenType = MutableLiveData<DailyBonusGachaStatusScreenType>(DailyBonusGachaStatusScreenType.UNAVAILABLE)

    val dailyBonusGachaEnabled = MutableLiveData<Boolean?>()

    /**
     * Maps a null enabled flag to false. Once the flag is first set, observers always get a
     * non-null value.
     */
    val isDailyBonusGachaShown = MediatorLiveData<Boolean?>().apply {
        fun update() {
            value = dailyBonusGachaEnabled.value == true
        }
        addSource(dailyBonusGachaEnabled.distinctUntilChanged()) { update() }
    }

    /**
     * Highlighted when the gacha is shown, not clicked today and not open. For example,
     * shown=true, history=null, open=false gives true.
     */
    val isDailyBonusGachaHighlighted = MediatorLiveData<Boolean?>().apply {
        fun update() {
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
     * Has no replay or extra buffer. Emitting with no collector drops the value, and emit suspends
     * until every active collector has taken it.
     */
    private val sharedFlow = MutableSharedFlow<Any?>()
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
        // Recorded synchronously before the launch, so it marks when the request starts, not when
        // the list arrives.
        BootPerformanceUtil.recordTimestamp(TimestampName.HOME_PAGE_FIRST_LOAD)
        viewModelScope.launch {
            // Replaces the whole list. With overlapping calls, the last call to finish wins, not
            // the last one started.
            componentsSource.value = repository.fetchHomeRecommends(gender, memberActivityType, isRefresh, isRetry)
        }
    }

    /**
     * Unlike the gender overload, this one records no boot timestamp.
     */
    fun fetchHomeRecommends(sectionTypes: List<SectionType>) {
        viewModelScope.launch {
            componentsSource.value = repository.fetchHomeRecommends(sectionTypes)
        }
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region デイリーボーナスガチャ操作
    ///////////////////////////////////////////////////////////////////////////

    fun closeDailyBonusGacha(rewardType: String?, rewardId: String?, isRetry: Boolean) {
        // catch only covers the upstream flow. Failures in registerWatchedVideo go to the error
        // handler, but an exception thrown inside the collector escapes the launched coroutine.
        viewModelScope.launch {
            dailyBonusRepository.registerWatchedVideo(rewardType, rewardId, isRetry)
                .catch {
                    CloseDailyBonusGachaErrorHandler(this@HomeRecommendViewModel, rewardType, rewardId).invoke(it)
                }
                .collect(CloseDailyBonusGachaCollector(this@HomeRecommendViewModel, rewardType, rewardId))
        }
    }

    /**
     * Clears the stored last-check date, which a successful reward also clears.
     */
    fun cancelDailyBonusGachaRetry() {
        viewModelScope.launch {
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

    companion object {
        val TRUE_EVENT = Event(true)
    }
}
