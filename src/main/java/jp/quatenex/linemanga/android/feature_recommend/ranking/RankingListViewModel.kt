/*
 * Drives a ranking list screen. It picks an initial gender, loads ranking pages from
 * RankingListRepository into a single RankingListUiState flow, and fetches again when the gender
 * or the chart revision changes. fetchRanking appends or replaces items and records title,
 * revision and hasNext. refreshRankingList resets paging and impression bookkeeping before
 * requesting page 1 again. refreshOrInitIfNeeded, called on ON_RESUME, compares the stored gender
 * filter and the server revision with the state to choose between a full refresh, a first fetch or
 * nothing. One-off actions such as scrolling, retry dialogs, errors and impression logs are
 * appended to uiEvents for the screen to act on.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.RankingListRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.NameValueEventObject
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/**
 * Takes the screen arguments plus two repositories and the dispatcher used for impression-log
 * work; a fixedGender of -1 means no fixed gender.
 */
class RankingListViewModel(
    val rankingCategory: Category,
    val showToolbar: Boolean,
    val fixedGender: Int,
    val genderFilter: GenderContentFilters,
    private val rankingListRepository: RankingListRepository,
    private val genderContentFilterRepository: GenderContentFilterRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel(), Paging {

    /**
     * Page number passed to fetchMore; refreshRankingList resets it to 1.
     */
    override var page: Int = 1
    override fun setLoading(isLoading: Boolean) {hasNext = isLoading}
    /**
     * Guard checked by fetchRanking; refreshRankingList sets it back to true and setLoading
     * overwrites it.
     */
    private var hasNext: Boolean = true

    /**
     * Single mutable state; every change goes through update with copy, so collectors see whole
     * snapshots.
     */
    internal val _uiState = MutableStateFlow(
        RankingListUiState(
            showToolbar = showToolbar,
            rankingCategory = rankingCategory,
            fixedGender = fixedGender
        )
    )
    val uiState: StateFlow<RankingListUiState> = _uiState.asStateFlow()

    /**
     * Ids whose impression was already reported, so each item is logged at most once until a
     * refresh clears the set; it is locked because it is read on defaultDispatcher and cleared
     * from refreshRankingList.
     */
    private val sentItemIds = mutableSetOf<String>()
    /**
     * True while the gender from the arguments still applies, which makes refreshOrInitIfNeeded
     * ignore the stored gender filter.
     */
    private var hasFixedGender = fixedGender != -1

    /**
     * Gender is resolved asynchronously; until that finishes the state keeps the Gender.UNKNOWN
     * default.
     */
    init {
        viewModelScope.launch {
            setInitialGender()
        }
    }

    /**
     * 性別を初期化する
     * 引数で固定性別が設定されている場合はその性別、性別フィルタリングができないカテゴリの場合はUNKNOWNを使用
     * 動的フィルタリングが可能なカテゴリの場合は保存されている性別フィルターの値を使用
     */
    private suspend fun setInitialGender() {
        val specifiedGender = fixedGender.takeIf { it != -1 }
        // Categories without gender filtering are forced to UNKNOWN; null here lets the elvis
        // chain fall through to the stored filter.
        val genderFilterGender = if (rankingCategory.genderFilter)
            null
        else
            Gender.UNKNOWN.param

        // Priority: fixed gender, then UNKNOWN for unfilterable categories, then the first stored
        // value for genderFilter; the chosen param is turned back into a Gender.
        val gender = specifiedGender
            ?: genderFilterGender
            ?: genderContentFilterRepository.observeGender(genderFilter).first().param
        _uiState.update { it.copy(gender = Gender.valueOf(gender)) }
    }

    /**
     * With no revision yet this answers true. Otherwise it compares the first fetched revision
     * with the state's and answers true only when it is non-null and different. A failure appends
     * ShowError, the caught flow ends empty, firstOrNull yields null and the answer is false.
     */
    private suspend fun shouldUpdateChart(gender: Gender): Boolean {
        val prevRevision = uiState.value.revision

        return if (prevRevision.isNullOrEmpty()) {
            true
        } else {
            rankingListRepository.fetchRevision(rankingCategory, gender.name).catch { e ->
                _uiState.update {
                    it.copy(uiEvents = it.uiEvents + RankingListUiEvent.ShowError(e))
                }
            }.map { revision ->
                revision != null && revision != uiState.value.revision
            }.firstOrNull() ?: false
        }
    }

    /**
     * ランキングを取得する
     *
     * @param override APIから取得した際にランキングリストの表示を差し替えるかどうか
     * @param scrollToTop 取得後に先頭へスクロールさせるかどうか
     */
    private fun fetchRanking(override: Boolean, scrollToTop: Boolean) {
        // Returns early while a request runs or paging is stopped, so a repeated scroll trigger
        // cannot start a duplicate request.
        if (uiState.value.isLoading || !hasNext) return
        viewModelScope.launch {
            // Category and gender are read from the state at launch time, so refreshRankingList
            // must update the gender before calling this.
            val category = uiState.value.rankingCategory
            val gender = uiState.value.gender.name

            // isLoading is set on start and cleared on completion, including after errors; any
            // error appends ShowDialogForRetry instead of throwing.
            rankingListRepository.fetchMore(category, gender, page)
                .onStart { _uiState.update { it.copy(isLoading = true) } }
                .onCompletion { _uiState.update { it.copy(isLoading = false) } }
                .catch {
                    _uiState.update { it.copy(uiEvents = it.uiEvents + RankingListUiEvent.ShowDialogForRetry) }
                }
                .collect { rsp ->
                    val rankingList = rsp.rankingItems
                    _uiState.update {
                        it.copy(
                            rankingItemList = if (override) {
                                rankingList
                            } else {
                                (it.rankingItemList ?: emptyList()) + rankingList
                            },
                            title = rsp.title,
                            lastUpdatedTime = rsp.chartUpdatedAt,
                            hasNext = rsp.hasNext,
                            revision = rsp.revision
                        )
                    }
                    // advance comes from Paging and receives the server's hasNext after the state
                    // is updated.
                    advance(rsp.hasNext)
                    // ScrollToTop is queued only after data arrived, so the list moves to the new
                    // first item rather than the old one.
                    if (scrollToTop) {
                        _uiState.update {
                            it.copy(
                                uiEvents = it.uiEvents + RankingListUiEvent.ScrollToTop
                            )
                        }
                    }
                }
        }
    }

    /** Loads the next page onto the list, e.g. from the retry footer. */
    fun loadRankingItems() = fetchRanking(override = false, scrollToTop = false)

    /** A resume refreshes the list when the stored gender or the chart changed. */
    fun onLifecycleEvent(event: androidx.lifecycle.Lifecycle.Event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) refreshOrInitIfNeeded()
    }

    /**
     * ランキングを更新する
     *
     * @param gender 更新後の取得性別
     */
    fun refreshRankingList(gender: Gender) {
        // Paging is reset before the fetch so the guard in fetchRanking passes and page 1 is
        // requested.
        hasNext = true
        page = 1
        // The fixed gender stays in force only while the same gender is chosen again; choosing
        // another gender drops it for the rest of this view model's life.
        hasFixedGender = hasFixedGender && uiState.value.gender.param == gender.param
        // The state's hasNext stays false until the first response writes the server value.
        _uiState.update { it.copy(gender = gender, hasNext = false) }

        // Cleared so that items of the new list are reported again.
        synchronized(sentItemIds) { sentItemIds.clear() }

        viewModelScope.launch {
            // Only filterable categories store the new gender, and this is awaited before
            // fetching, so a later resume reads the same value back.
            if (rankingCategory.genderFilter) {
                genderContentFilterRepository.applyGenderFilter(genderFilter, gender)
            }
            fetchRanking(override = true, scrollToTop = true)
        }
    }

    /**
     * 必要に応じて更新・初期表示を行う
     */
    fun refreshOrInitIfNeeded() {
        viewModelScope.launch {
            val gender = genderContentFilterRepository.observeGender(genderFilter).first()
            // A stored gender that differs from the shown one triggers a refresh, unless the
            // gender is fixed or the category can't be filtered.
            if (!hasFixedGender && rankingCategory.genderFilter && gender != uiState.value.gender) {
                refreshRankingList(gender)
            } else {
                val currentGender = uiState.value.gender
                // With no revision stored yet shouldUpdateChart returns true, so the first display
                // also goes through refreshRankingList; the last branch loads page 1 only when the
                // chart is unchanged and the list is still null.
                if (shouldUpdateChart(currentGender)) {
                    refreshRankingList(currentGender)
                } else if (uiState.value.rankingItemList == null) {
                    fetchRanking(override = true, scrollToTop = false)
                }
            }
        }
    }

    /**
     * 表示範囲のうち未送信のランキングアイテムのインプレッションログイベントを発行する
     */
    fun sendRankingItemListImpLogIfNeeded(last: Int, first: Int, start: Int, end: Int) {
        // Builds impression events off the main thread; runCatching swallows any exception,
        // including a subList range error.
        viewModelScope.launch {
            withContext(defaultDispatcher) {
                runCatching {
                    val temp = uiState.value.rankingItemList
                    // Nothing is sent when last does not exceed first, or when the list is null or
                    // empty.
                    if (last - first > 0 && !temp.isNullOrEmpty()) {
                        // The visible range is shifted by end and clamped to the list, e.g. start
                        // 3, end 1, last 6 on a 10-item list give subList(2, 6), indices 2 to 5.
                        val currentRankingList = temp.subList((start - end).coerceIn(0..temp.size), (last - end + 1).coerceIn(0..temp.size))

                        // Filtering and recording ids happen in one locked block, so concurrent
                        // calls cannot report the same item twice.
                        val items = synchronized(sentItemIds) { ArrayList(
                            currentRankingList
                                .filterNot {sentItemIds.contains(it.id) }
                                .map {
                                    // The position is zero-based, taken from the rank; a missing
                                    // rank gives -1.
                                    val position = (it.rankingInfo?.rank ?: 0) - 1
                                    sentItemIds.add(it.id)
                                    NameValueEventObject().apply {
                                        putInt(position, "position")
                                        putString("product_id", it.landingProductId)
                                        putString("representative_product_id", it.representativeProductId)
                                        putString("periodic_product_id", it.periodicProductId)
                                        putString("store_product_id", it.storeProductId)
                                        putString("badge", UpdateBadgeType.fromId(it.updateBadgeType).tsParam)
                                        putString("campaign", it.campaignDescription)
                                        putAll(it.logContext)
                                    }
                                }
                        ) }
                        // Only non-empty batches become events, and the state is updated on Main.
                        if (items.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                _uiState.update {
                                    it.copy(uiEvents = it.uiEvents + RankingListUiEvent.SendItemListImpLog(items))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Screen state; a null rankingItemList means nothing has loaded yet, which differs from an
     * empty result.
     */
    data class RankingListUiState(
        val gender: Gender = Gender.UNKNOWN,
        val showToolbar: Boolean = true,
        val rankingCategory: Category = Category("", "", "", false),
        val fixedGender: Int = -1,
        val title: String = "",

        // コンテンツ
        val rankingItemList: List<RankingItem>? = null,
        val lastUpdatedTime: String = "",

        // 状態
        val isLoading: Boolean = false,
        val hasNext: Boolean = true,
        val revision: String? = null,

        // イベント
        val uiEvents: List<RankingListUiEvent> = listOf()
    )

    /**
     * One-off actions queued in uiEvents.
     */
    sealed class RankingListUiEvent {
        object ScrollToTop : RankingListUiEvent()
        object ShowDialogForRetry : RankingListUiEvent()
        class ShowError(val throwable: Throwable) : RankingListUiEvent()
        class SendItemListImpLog(val nameValueEventObject: ArrayList<NameValueEventObject>) : RankingListUiEvent()
    }

    /**
     * Creates the view model from the screen arguments; the remaining constructor arguments are
     * left to the implementation.
     */
    interface Factory {
        fun create(
            rankingCategory: Category,
            showToolbar: Boolean,
            fixedGender: Int,
            genderFilter: GenderContentFilters,
        ): RankingListViewModel
    }

    companion object {
        /**
         * Adapts Factory to ViewModelProvider.Factory; the unchecked cast relies on modelClass
         * being RankingListViewModel.
         */
        fun provideFactory(
            factory: Factory,
            rankingCategory: Category,
            showToolbar: Boolean,
            fixedGender: Int,
            genderFilter: GenderContentFilters
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                factory.create(
                    rankingCategory = rankingCategory,
                    showToolbar = showToolbar,
                    fixedGender = fixedGender,
                    genderFilter = genderFilter,
                ) as T
        }
    }
}
