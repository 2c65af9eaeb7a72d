/*
 * Loads and holds the state of a tabbed periodic list screen: banners, each tab's product pages,
 * page counters and loading flags, all kept in one MutableStateFlow that the view model, the
 * extension functions and the collector below all write. At start it reads the stored gender and
 * completion sorting, then fetches banners and the home data together. A tab's list is fetched
 * page by page through requestPeriodicWeeklyList, whose start and completion hooks set the loading
 * flags and whose collector merges pages and advances the page counter. Changing gender,
 * completion sorting or the subscription flag clears every list and reloads only the selected tab
 * from page 1.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.PeriodicRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class DraveRioViewModel(
    internal val periodicRepository: PeriodicRepository,
    private val genderContentFilterRepository: GenderContentFilterRepository
) : ViewModel() {

    /**
     * Each requestPeriodicWeeklyList call overwrites this, so only the latest list request can be
     * cancelled by reloadWith.
     */
    var job: Job? = null
    /**
     * Internal so the extension functions and DraveRioRequestCollector in this module can write
     * the state directly.
     */
    internal val mutableUiState = MutableStateFlow(DraveRioUiState())
    val uiState = mutableUiState.asStateFlow()
    private val tabTimestamps = DraveRioTabType.entries.associateWith { System.currentTimeMillis() }.toMutableMap()
    private val impressionLogSender = DraveRioProductImpressionLogSender()
    /**
     * Set from the stored filter in getDefaultSorting and again in updateGender; it is kept apart
     * from sorting.gender in the UI state.
     */
    var gender: DraveRioGender = DraveRioGender.UNKNOWN

    init {
        impressionLogSender.apply {
            // Every tab starts with its own empty list, in enum order because of the
            // LinkedHashMap.
            tabTypeProductMap = DraveRioTabType.entries.associateWithTo(LinkedHashMap()) { ArrayList<Any>() }
        }
        // The stored filters must be read before the first fetch, since the sorting they give
        // decides the home request's sort type.
        viewModelScope.launch {
            val sorting = getDefaultSorting()
            fetchInitialAndSetSorting(sorting)
        }
    }

    private fun fetchInitialAndSetSorting(sorting: DraveRioSorting) {
        // Returns without doing anything while the page-wide loading flag is set, so neither the
        // sorting nor the logged impressions change.
        if (mutableUiState.value.isLoading) return
        mutableUiState.update {
            it.copy(sorting = sorting)
        }
        impressionLogSender.apply {
            tabTypeProductMap = DraveRioTabType.entries.associateWithTo(LinkedHashMap()) { ArrayList<Any>() }
        }
        // The home request's sort type is picked by the gender's ordinal, so SortType entries must
        // stay in the same order as DraveRioGender. A gender with no matching index throws
        // IndexOutOfBoundsException.
        InitialSortingMap1Flow(periodicRepository.fetchBanners(sorting.gender).catch { emit(emptyList()) }, this)
            .zip(
                // Failures are appended in order. Nothing in this class removes them.
                // The home brings every tab's first page; a tab selected while it loads is not fetched on its own.
                InitialSortingMap2Flow(
                    periodicRepository.fetchPeriodicHome(DraveRioSorting.SortType.entries[sorting.gender.ordinal].name)
                        .catch { InitialSortingProductRequest(this@DraveRioViewModel)(this, it) },
                    this
                )
            ) { banners, home -> InitialSortingLambda2()(banners, home) }
            .onStart { InitialSortingLambda3(this@DraveRioViewModel)(this) }
            .onCompletion { InitialSortingLambda4(this@DraveRioViewModel)(this, it) }
            .launchIn(viewModelScope)
    }

    private suspend fun getDefaultSorting(): DraveRioSorting {
        // first() takes the value stored now, once; later changes to the stored filter do not
        // reach this sorting.
        val genderFlow = genderContentFilterRepository.observeGender(GenderContentFilters.TAB_ORIGINAL).first()
        val completionSorting = genderContentFilterRepository.observeCompletionSorting().first()
        gender = DraveRioGender.valueOf(genderFlow)
        return DraveRioSorting(
            DraveRioGender.valueOf(genderFlow),
            completionSorting ?: CompletionSorting.valueOf(genderFlow),
            false
        )
    }

    // The completed tab compares against the completion sorting, every other tab against the sorting's gender.
    private fun isSortingChanged(
        tabType: DraveRioTabType,
        gender: DraveRioGender?,
        sorting: DraveRioSorting
    ): Boolean {
        // For the completed tab, RECENT never counts as a change; otherwise it is unchanged only
        // when a non-null gender's param equals the completion sorting's param, so a null gender
        // always counts as changed.
        if (tabType == DraveRioTabType.COMPLETE) {
            if (sorting.completionSorting == CompletionSorting.RECENT) {
                return false
            }
            return !(gender != null && gender.param == sorting.completionSorting.param)
        }
        return gender != sorting.gender
    }

    private fun setLoadingTypes(vararg types: DraveRioTabType) {
        val weeklyProductListMap = mutableUiState.value.weeklyProductListMap.toMutableMap()
        // Filtering the entries keeps enum order and collapses duplicate arguments, so each listed
        // tab is reset just once.
        DraveRioTabType.entries
            .filter { entry -> entry in types }
            .forEach { type ->
                weeklyProductListMap[type] = WeeklyListInfo(emptyList(), true)
            }
        // Replaces the whole map, so tabs not listed keep their current entries.
        mutableUiState.update {
            it.copy(weeklyProductListMap = weeklyProductListMap)
        }
    }

    fun onTabSelected(target: DraveRioTabType) {
        if (mutableUiState.value.selectedDraveRioTabType != target) {
            mutableUiState.update {
                it.copy(selectedDraveRioTabType = target)
            }
        }

        val uiState = mutableUiState.value
        val selectedDraveRioTabType = uiState.weeklyProductListMap[target]
        // Elvis binds tighter than ||, so this is the page-wide flag or the tab's own flag, with a
        // missing flag treated as false.
        val isLoading = uiState.isLoading || uiState.isLoadingMap[target] ?: false
        // Fetches only when the tab has no entry or an empty list and nothing is loading; after
        // reloadWith empties the map, selecting another tab fetches its page 1 here.
        if (selectedDraveRioTabType?.productList.isNullOrEmpty() && !isLoading) {
            requestPeriodicWeeklyList(target, uiState.sorting, 1) {}
        }
    }

    fun loadWeekList(tab: DraveRioTabType, sorting: DraveRioSorting, page: Int) {
        requestPeriodicWeeklyList(tab, sorting, page) {}
    }

    val productImpressionLogSender: DraveRioProductImpressionLogSender
        get() = impressionLogSender

    /** The gender filter is stored for the original tab, then the list reloads. */
    fun updateGender(newGender: DraveRioGender) {
        // Choosing the current gender again returns at once, with no store, fetch or reload.
        if (newGender == mutableUiState.value.sorting.gender) return
        gender = newGender
        viewModelScope.launch {
            // The stored filter is written with the Gender entry of the same name.
            genderContentFilterRepository.applyGenderFilter(GenderContentFilters.TAB_ORIGINAL, Gender.valueOf(newGender.name))
            // The banners are the gender's own; a failed request keeps the previous ones.
            periodicRepository.fetchBanners(newGender).catch { SortingCompletionLambda()(this, it) }.collect(SortingCompletionCollector(this@DraveRioViewModel))
        }
        // Runs right away, without waiting for the stored filter or the banner request started
        // above.
        reloadWith(mutableUiState.value.sorting.copy(gender = newGender))
    }

    /** The completed tab's sorting is stored, then the list reloads. */
    fun updateSorting(completionSorting: CompletionSorting) {
        if (completionSorting == mutableUiState.value.sorting.completionSorting) return
        // Saving runs in the background; the reload below does not wait for it.
        viewModelScope.launch { genderContentFilterRepository.saveCompletionSorting(completionSorting) }
        reloadWith(mutableUiState.value.sorting.copy(completionSorting = completionSorting))
    }

    /** Subscribed works first, or not; the list reloads. */
    fun updateWeeklyReserved(weekly: Boolean) {
        // Returns when the flag is unchanged, so no reload happens.
        if (weekly == mutableUiState.value.sorting.isSubscriptionFirst) return
        reloadWith(mutableUiState.value.sorting.copy(isSubscriptionFirst = weekly))
    }

    /** On start, the selected tab is fetched again if it has nothing yet. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        // Only ON_START acts; via onTabSelected the tab is fetched again only if its list is empty
        // and nothing is loading.
        if (event == Lifecycle.Event.ON_START) onTabSelected(mutableUiState.value.selectedDraveRioTabType)
    }

    /** A new sorting empties the logged impressions and the other tabs, and the selected tab starts again at page 1. */
    private fun reloadWith(sorting: DraveRioSorting) {
        // Loading flags are left as they are, so a tab still marked loading is not fetched again
        // by onTabSelected.
        mutableUiState.update {
            it.copy(
                sorting = sorting,
                weeklyProductListMap = emptyMap(),
                requestPageMap = DraveRioTabType.entries.associateWith { 1 }
            )
        }
        // Fresh empty lists per tab, so impressions logged under the old sorting are dropped.
        impressionLogSender.tabTypeProductMap = DraveRioTabType.entries.associateWithTo(LinkedHashMap()) { ArrayList<Any>() }
        // Cancelling the previous request keeps a stale response from being merged into the
        // cleared lists.
        job?.cancel()
        // Only the selected tab is fetched; the others stay empty until they are selected.
        loadWeekList(mutableUiState.value.selectedDraveRioTabType, sorting, 1)
    }

    fun updateNotification(notification: NotificationListResponse.Notification?) {
        // A null notification clears the one shown.
        mutableUiState.update {
            it.copy(notification = notification)
        }
    }

    sealed interface DraveRioUiEvent {
        data class RequestFailed(val throwable: Throwable) : DraveRioUiEvent
        data class ScrollToTop(val currentTabType: DraveRioTabType) : DraveRioUiEvent
    }

    /**
     * By default every tab is on page 1 and not loading, gender is UNKNOWN with
     * CompletionSorting.ALL, and both the selected and highlighted tab are the current day's tab.
     */
    data class DraveRioUiState(
        val weeklyProductListMap: Map<DraveRioTabType, WeeklyListInfo> = emptyMap(),
        val requestPageMap: Map<DraveRioTabType, Int> = DraveRioTabType.entries.associateWith { 1 },
        val isLoadingMap: Map<DraveRioTabType, Boolean> = DraveRioTabType.entries.associateWith { false },
        val isLoading: Boolean = false,
        val sorting: DraveRioSorting = DraveRioSorting(DraveRioGender.UNKNOWN, CompletionSorting.ALL, false),
        val selectedDraveRioTabType: DraveRioTabType = DraveRioTabType.getCurrentDayWeekTabType(),
        val highlightDraveRioTabType: DraveRioTabType = DraveRioTabType.getCurrentDayWeekTabType(),
        val banners: List<BannerData>? = null,
        val isPageFirstLoading: Boolean = false,
        val notification: NotificationListResponse.Notification? = null,
        val events: List<DraveRioUiEvent> = emptyList()
    )
}

/**
 * 週刊/完結/新着リストを取得する。
 */
internal fun DraveRioViewModel.requestPeriodicWeeklyList(
    type: DraveRioTabType,
    sorting: DraveRioSorting,
    page: Int,
    onFinish: () -> Unit
) {
    // The sort name sent depends on the tab: the completed tab indexes SortType by the completion
    // sorting's ordinal, so SortType must also stay in CompletionSorting's order; the new tab
    // sends null; all other tabs index by gender's ordinal.
    job = viewModelScope.launch {
        val sort = when (type) {
            DraveRioTabType.COMPLETE -> {
                DraveRioSorting.SortType.entries[sorting.completionSorting.ordinal].name
            }

            DraveRioTabType.NEW -> {
                null
            }

            else -> {
                DraveRioSorting.SortType.entries[sorting.gender.ordinal].name
            }
        }
        // onCompletion sits before catch, so the loading flags are cleared on failure too before
        // handleRequestFailure runs; filterNotNull keeps null results from reaching the collector.
        periodicRepository.fetchWeeklyList(type.name, sorting.isSubscriptionFirst, sort, page)
            .filterNotNull()
            .onStart { draveRioRequestStarted(page, type) }
            .onCompletion { draveRioRequestCompleted(type) }
            .catch { handleRequestFailure(it) }
            .collect(DraveRioRequestCollector(onFinish, this@requestPeriodicWeeklyList, type, page))
    }
}

/** Marks the tab as loading; the first page also shows the page-wide loading state. */
internal fun DraveRioViewModel.draveRioRequestStarted(page: Int, type: DraveRioTabType) {
    // Once a page-1 request starts, isPageFirstLoading stays true even if a page-2 request starts
    // afterwards, until a completion clears it.
    mutableUiState.update {
        it.copy(
            isLoadingMap = it.isLoadingMap + (type to true),
            isPageFirstLoading = it.isPageFirstLoading || page == 1
        )
    }
}

/** Clears the tab's loading flags, on success, failure and cancellation alike. */
internal fun DraveRioViewModel.draveRioRequestCompleted(type: DraveRioTabType) {
    // isPageFirstLoading is set to false whatever page the finished request was for.
    mutableUiState.update {
        it.copy(isLoadingMap = it.isLoadingMap + (type to false), isPageFirstLoading = false)
    }
}

/**
 * リクエスト成功時のデータ更新を行う。
 * データ更新時のページカウント更新に対応する。
 */
internal class DraveRioRequestCollector(
    private val onFinish: () -> Unit,
    private val viewModel: DraveRioViewModel,
    private val tabType: DraveRioTabType,
    private val page: Int
) : FlowCollector<WeeklyListInfo> {
    override suspend fun emit(value: WeeklyListInfo) {
        // onFinish runs before the lists are merged, so it sees the state from before this page.
        onFinish()

        val currentLists = viewModel.mutableUiState.value.weeklyProductListMap.toMutableMap()
        val previousData = currentLists[tabType]
        // Page 1 replaces the list; later pages are appended and distinct drops repeats, so [a, b]
        // then [b, c] gives [a, b, c].
        val mergedProducts = if (page == 1) {
            value.productList.orEmpty()
        } else {
            (previousData?.productList.orEmpty() + value.productList.orEmpty()).distinct()
        }
        currentLists[tabType] = WeeklyListInfo(
            productList = mergedProducts,
            hasNext = value.hasNext
        )

        // The stored page is the next one to ask for: a page 2 response sets this tab to 3.
        viewModel.mutableUiState.update { state ->
            state.copy(
                weeklyProductListMap = currentLists,
                requestPageMap = viewModel.mutableUiState.value.requestPageMap.toMutableMap().apply {
                    put(tabType, page + 1)
                }
            )
        }
    }
}
