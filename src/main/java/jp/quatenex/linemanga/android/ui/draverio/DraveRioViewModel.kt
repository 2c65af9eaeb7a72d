/*
 * Holds the per-tab weekly comic lists, the banners, the loading flag and the current sorting as
 * LiveData for a tabbed screen. loadHomeData fills the first page of every tab and the banners in
 * one pass. loadWeeklyData fetches one page for one tab and appends it, and it uses
 * requestedPagesByTab so that a page is not requested twice. On tabs other than NEW and COMPLETE,
 * gender changes and subscription-first changes also go through loadWeeklyData, with page 1 and a
 * done callback that clears the lists before the new page is merged. Only one loadWeeklyData
 * coroutine runs at a time, because starting another one cancels the previous one.
 */
package jp.quatenex.linemanga.android.ui.draverio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.EnumMap
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType.COMPLETE
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType.NEW
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.network.handleFailureInDefault
import jp.quatenex.linemanga.android.network.map
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraveRioViewModel : ViewModel() {
    private val periodicApi: PeriodicApi = LineManga.createApi(PeriodicApi::class.java)
    /**
     * The running loadWeeklyData coroutine, whichever tab it belongs to; each new call cancels it
     * before launching its own.
     */
    private var job: Job? = null

    val loading = MutableLiveData(false)

    /**
     * [DraveRioTabType]の並び順を示す
     */
    val tabOrder = MutableLiveData(DraveRioTabType.getCurrentDayWeekTabType().tabOrder)

    val toastEvent = MutableLiveData(Event(false))

    /**
     * Declared before pageListsByTab because that map's initializer calls getCurrentSorting, which
     * reads this value; it starts from the saved gender and completion sorting with
     * subscription-first off.
     */
    val sorting = MutableLiveData(getSavedSorting())

    /**
     * Tab毎のDataList
     */
    val pageListsByTab = EnumMap<DraveRioTabType, MutableLiveData<DraveRioListUiModel>>(DraveRioTabType::class.java).apply {
        // Each tab starts with nextPage 0 and hasNext false, which loadWeeklyData's gate treats as
        // nothing to fetch, unless the sorting differs, until loadHomeData or clearPageListsExcept
        // sets nextPage to 1 or more.
        DraveRioTabType.values().forEach { tabType ->
            this[tabType] = MutableLiveData(
                DraveRioListUiModel(
                    DraveRioPageList(
                        hasNext = false,
                        nextPage = 0,
                        sorting = getCurrentSorting(),
                        toonList = emptyList()
                    )
                )
            )
        }
    }

    /**
     * Tab毎にリクエスト済みのPageを保持する
     */
    val requestedPagesByTab = EnumMap<DraveRioTabType, MutableSet<Int>>(DraveRioTabType::class.java).apply {
        // A page number is added before its request starts and removed again if the request fails,
        // is cancelled or returns no data, so the set blocks duplicate requests while one is in
        // flight.
        DraveRioTabType.values().forEach { tabType ->
            this[tabType] = mutableSetOf()
        }
    }

    val banners = MutableLiveData<List<BannerData>>()

    /**
     * Launches on the main scope and runs the two network calls in parallel on the IO dispatcher;
     * results are written with postValue because they arrive off the main thread. loading is
     * cleared only after both calls finish, and only the first failure found is passed to
     * handleFailureInDefault.
     */
    fun loadHomeData() {
        viewModelScope.launch {
            loading.value = true
            withContext(Dispatchers.IO) {
                val requests = listOf(
                    async {
                        // The banner gender comes from the app-level genderParam, not from the
                        // sorting LiveData.
                        periodicApi.getPeriodicBanner(
                            DraveRioGender.valueOf(Gender.valueOf(LineManga.getInstance().genderParam))
                        ).apiResultSync().map { response ->
                            banners.postValue(response.result ?: emptyList())
                        }
                    },
                    async {
                        // The sort type is picked by the gender's ordinal, so SortType's entries
                        // must stay in the same order as DraveRioGender's.
                        val sorting = getCurrentSorting()
                        periodicApi.getPeriodicHome(
                            DraveRioItem.DraveRioSorting.SortType.values()[sorting.gender.ordinal].name
                        ).apiResultSync().map { response ->
                            val periodicWeeklyMap = response.result?.periodicWeeklyMap ?: return@map null
                            DraveRioTabType.values().forEach { tabType ->
                                val weeklyListInfo = periodicWeeklyMap.get(tabType)
                                // The add is handed to viewModelScope, so the set is changed on
                                // the main thread, the same thread that loadWeeklyData uses.
                                viewModelScope.launch { requestedPagesByTab[tabType]?.add(1) }
                                // A tab missing from the map gets hasNext true and nextPage 1,
                                // from nextPage(null, 1); a tab whose info has hasNext gets 2,
                                // otherwise 0.
                                pageListsByTab[tabType]?.postValue(
                                    DraveRioListUiModel(
                                        DraveRioPageList(
                                            hasNext = weeklyListInfo?.hasNext ?: true,
                                            nextPage = nextPage(weeklyListInfo, 1),
                                            sorting = getCurrentSorting(),
                                            toonList = weeklyListInfo?.productList?.mapIndexed { index, product ->
                                                product.toDraveRioToon(index)
                                            } ?: emptyList()
                                        )
                                    )
                                )
                            }
                        }
                    }
                )
                val errors = requests.awaitAll().firstOrNull { it.isFailure }
                errors?.let {
                    handleFailureInDefault(it.failureOrNull())
                }
            }
            loading.value = false
        }
    }

    /**
     * DraveRioGenderを変更する
     * [tabType]が[NEW,COMPLETE]の場合は、APIリクエストしないためそのデータを削除しないようにしなければならない。
     */
    fun changeGender(tabType: DraveRioTabType, gender: DraveRioGender, reload: Boolean) {
        if (getCurrentSorting().gender == gender) return

        // NEW and COMPLETE make no request here, so the gender is committed to sorting, app state
        // and preferences at once, and the other tabs are emptied to be fetched again later.
        if (tabType == NEW || tabType == COMPLETE) {
            // NEW TAB, COMPLETED TABは新しいgenderにより更新しないためクリアしては行けない
            clearPageListsExcept(NEW, COMPLETE)
            sorting.value = getCurrentSorting().copy(gender = gender)
            LineManga.getInstance().genderParam = gender.param
            PrefUtils.getInstance(LineManga.getInstance()).putGender(gender.param)
        } else {
            // Here the gender is committed only inside done, which loadWeeklyData runs after a
            // successful response with data, so a failed request keeps the old gender.
            loadWeeklyData(
                tabType,
                reload = reload,
                sorting = getCurrentSorting().copy(gender = gender),
                nextPage = 1
            ) {
                // NEW TAB, COMPLETE TAB以外のTabのデータを削除
                clearPageListsExcept(NEW, COMPLETE)
                // The clear above also empties this tab's set and removes the page 1 that
                // loadWeeklyData marked before its request, so it is added back.
                requestedPagesByTab[tabType]?.add(1)
                LineManga.getInstance().genderParam = gender.param
                PrefUtils.getInstance(LineManga.getInstance()).putGender(gender.param)
            }
        }
    }


    /**
     * SubscriptionFirstを設定してデータを取得する
     */
    fun requestSubscriptionFirst(tabType: DraveRioTabType, isSubscriptionFirst: Boolean, isForceLoadData: Boolean) {
        // COMPLETE requests never send the subscription-first flag, so only the other tabs are
        // reset, and sorting is left unchanged in this branch.
        if (tabType == COMPLETE) clearPageListsExcept(COMPLETE)
        else
            loadWeeklyData(
                tabType,
                reload = isForceLoadData,
                sorting = getCurrentSorting().copy(isSubscriptionFirst = isSubscriptionFirst),
                nextPage = 1
            ) {
                // This tab is cleared as well, so page 1 starts a fresh list; page 1 is re-added
                // because the clear removed it from the set.
                clearPageListsExcept(COMPLETE)
                requestedPagesByTab[tabType]?.add(1)
            }
    }

    /**
     * 指定したTab以外のデータを削除する。
     */
    fun clearPageListsExcept(vararg tabTypes: DraveRioTabType) {
        // 指定したTab以外のType
        DraveRioTabType.values().asSequence().filterNot { it in tabTypes }
            // それぞれのTabに紐づくPageを初期化する
            .onEach { requestedPagesByTab[it]?.clear() }
            // それぞれのTabに紐づくListをクリア
            .mapNotNull { pageListsByTab[it] }
            .forEach { liveData ->
                liveData.value = liveData.value?.copy(hasNext = true, nextPage = 1, toonList = mutableListOf())
            }
    }

    /**
     * 指定したTabのデータを取得する。
     */
    fun loadWeeklyData(tabType: DraveRioTabType,
                       resetPages: Boolean = true,
                       reload: Boolean = false,
                       sorting: DraveRioItem.DraveRioSorting = getCurrentSorting(),
                       nextPage: Int = pageListsByTab[tabType]?.value?.pageList?.nextPage ?: 0,
                       done: () -> Unit = {}) {
        // Requestを実行
        if (sorting != getCurrentSorting() || (
                pageListsByTab[tabType]?.value?.let {
                    // The request goes ahead if the sorting differs, if page 1 is asked for while
                    // the list's nextPage is not 0, or if an unrequested page is asked for and the
                    // list still has hasNext. Example: the list has nextPage 3 and hasNext true,
                    // and the set holds {1, 2}; a default call requests page 3, and a second call
                    // before it finishes finds 3 in the set and returns.
                    if (it.pageList.nextPage != 0 && nextPage == 1) true
                    else if (nextPage != 0 && requestedPagesByTab[tabType]?.contains(nextPage) != true) it.pageList.hasNext
                    else false
                } ?: run { false })) {
            requestedPagesByTab[tabType]?.add(nextPage)
        } else return

        // An earlier load is cancelled even if it belongs to another tab; its completion handler
        // below removes its page from that tab's set.
        job?.let {
            it.cancel()
            job = null
        }

        job = viewModelScope.launch {
            loading.value = true
            // Kept so the old banners can be put back if ensureBanners has already loaded another
            // gender's banners and the list request then fails.
            val previousBanners = banners.value
            if (!ensureBanners(sorting)) {
                requestedPagesByTab[tabType]?.remove(nextPage)
                loading.value = false
                return@launch
            }

            // COMPLETE requests send no subscription-first flag, and NEW requests send no sort
            // type.
            val isSubscriptionFirst = if(tabType == COMPLETE) null else sorting.isSubscriptionFirst
            val sortType = when (tabType) {
                // The COMPLETE sort type is the SortType entry at completionSorting's ordinal, so
                // those entries must also line up with CompletionSorting's order.
                COMPLETE -> DraveRioItem.DraveRioSorting.SortType.values()[sorting.completionSorting.ordinal].name
                NEW -> null
                else -> DraveRioItem.DraveRioSorting.SortType.values()[sorting.gender.ordinal].name
            }
            val result = periodicApi.getPeriodicWeeklyList(
                tabType.name,
                isSubscriptionFirst,
                sortType,
                nextPage
            ).apiResult()

            result.failureOrNull()?.also {
                requestedPagesByTab[tabType]?.remove(nextPage)
                if (sorting.gender != getCurrentSorting().gender) banners.value = previousBanners ?: emptyList()
                handleFailureInDefault(it)
            }

            result.getOrNull()?.let { success ->
                val data = success.result?.data
                val productList = data?.productList
                if (data == null || productList == null) {
                    requestedPagesByTab[tabType]?.remove(nextPage)
                    if (sorting.gender != getCurrentSorting().gender) banners.value = previousBanners ?: emptyList()
                    handleFailureInDefault(success)
                } else {
                    // done runs before the items are indexed and merged, so a callback that clears
                    // this tab makes the new page replace the list, with indices starting at 0.
                    done()
                    // The requested sorting becomes current only here, after a successful response
                    // that carries data.
                    this@DraveRioViewModel.sorting.value = sorting
                    val list = mutableListOf<DraveRioItem.DraveRioToon>().apply {
                        // Indices continue from the current list size: with 20 items shown and 3
                        // received, the new items get 20, 21 and 22.
                        productList.forEachIndexed { index, product ->
                            add(
                                product.toDraveRioToon(
                                    pageListsByTab[tabType]?.value?.pageList?.toonList?.size?.plus(index) ?: index
                                )
                            )
                        }
                    }

                    // scrollToTop follows resetPages and expandBanner follows reload; nextPage
                    // becomes the requested page + 1 while hasNext is true, otherwise 0.
                    pageListsByTab[tabType]?.let { liveData ->
                        liveData.value = liveData.value?.copy(
                            scrollToTop = resetPages,
                            expandBanner = reload,
                            hasNext = data.hasNext,
                            nextPage = DraveRioViewModel.nextPage(data, nextPage),
                            draveRioSorting = sorting,
                            toonList = liveData.value?.pageList?.toonList?.plus(list) ?: emptyList()
                        )
                    }
                }
            }

            loading.value = false
        }
        // On cancellation the page is removed from the set so that it can be requested again.
        job?.invokeOnCompletion { cause ->
            if (cause is CancellationException) requestedPagesByTab[tabType]?.remove(nextPage)
        }
    }

    /**
     * Returns true at once when the gender is unchanged and banners are already loaded. Otherwise
     * it fetches and stores the banners for the requested gender before the list request, and it
     * returns false after reporting a failure or a null result.
     */
    private suspend fun ensureBanners(sorting: DraveRioItem.DraveRioSorting): Boolean {
        val isSameGender = getCurrentSorting().gender == sorting.gender
        val hasBanners = !banners.value.isNullOrEmpty()
        if (isSameGender && hasBanners) return true

        val result = periodicApi.getPeriodicBanner(sorting.gender).apiResult()
        if (!result.isFailure && result.getOrNull()?.result != null) {
            result.getOrNull()?.result?.let { banners.value = it }
            return true
        }
        handleFailureInDefault(result.failureOrNull())
        return false
    }

    /**
     * 保存してある設定からSortingを返す。
     * [sorting]の初期値に利用
     */
    private fun getSavedSorting(): DraveRioItem.DraveRioSorting {
        // isSubscriptionFirst is always false here because it is not read from the saved settings.
        return DraveRioItem.DraveRioSorting(
            gender = DraveRioGender.valueOf(Gender.valueOf(LineManga.getInstance().genderParam)),
            completionSorting = CompletionSorting.valueOf(LineManga.getInstance().completionSortingParam),
            isSubscriptionFirst = false
        )
    }

    /**
     * DraveRioViewModelのSortingを返す。
     * [sorting]が未設定の場合は保存してある設定から生成する。
     */
    private fun getCurrentSorting(): DraveRioItem.DraveRioSorting {
        return sorting.value ?: getSavedSorting()
    }

    companion object {
        /**
         * 次回Requestすべきページ数を取得する。
         * 次回Request対象のAPIのPageのデータがResponseに存在しない場合は0を返す。
         * @param weeklyListInfo Response
         * @param requestedPage リクエスト済みのページ数
         * @return リクエストすべき次のページ
         */
        fun nextPage(weeklyListInfo: WeeklyListInfo?, requestedPage: Int): Int {
            // Examples: null info with page 1 gives 1, hasNext true with page 2 gives 3, and
            // hasNext false gives 0. A result of 0 stops loadWeeklyData from fetching more pages
            // until the sorting changes or clearPageListsExcept resets the tab.
            return weeklyListInfo?.let { if (it.hasNext) requestedPage + 1 else 0 } ?: requestedPage
        }
    }
}
