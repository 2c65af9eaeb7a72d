/*
 * Holds the list state for a screen of zero-pass items that is paged, filtered by gender and
 * sorted. On creation it reads the stored gender once and then loads the first page. Each of
 * fetch, updateGender and updateSortType reads the sort type and gender from mutableState and
 * requests the current page. updateGender and updateSortType reset paging to page 1 before
 * loading. Failures are not thrown: they are added as Error entries to the events list in state.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.HomeRecommendMoreZeroPassRepository2
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ZeroPassMoreViewModel(
    private val repository: HomeRecommendMoreZeroPassRepository2,
    private val genderContentFilterRepository: GenderContentFilterRepository
) : ViewModel(), Paging {
    internal val mutableState: MutableStateFlow<ZeroPassMoreUiState> = MutableStateFlow(ZeroPassMoreUiState())
    val state = mutableState.asStateFlow()
    override var page: Int = 1
    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }

    init {
        viewModelScope.launch {
            // first() takes only the gender stored at this moment. Later gender changes reach this
            // class only through updateGender.
            val initGender = genderContentFilterRepository.observeGender(GenderContentFilters.VIEW_HOME_RECOMMEND_MORE_ZERO_PASS).first()
            mutableState.update { it.copy(gender = initGender) }
            fetch()
        }
    }

    fun fetch() {
        // Skips the request when no next page is expected or a load is already marked in progress.
        if (!hasNext || mutableState.value.isLoading) return
        viewModelScope.launch {
            repository.fetchZeroPassInfo(
                mutableState.value.sortType.name,
                mutableState.value.gender,
                page
            )
                .onStart { mutableState.update { it.copy(isLoading = true) } }
                .catch { error -> mutableState.update { it.copy(events = it.events + ZeroPassMoreEvent.Error(error)) } }
                .onCompletion { mutableState.update { it.copy(isLoading = false) } }
                .filterNotNull()
                .collect { info ->
                    mutableState.update {
                        // With 20 items shown and page 2 returning 20, the list becomes 40. On
                        // page 1 the old list is dropped, which is what makes a reset to page 1
                        // replace the items.
                        it.copy(
                            // Combine with the loaded items when not the first page
                            list = if (page > 1) it.list + info.items else info.items,
                            tag = info.tag
                        )
                    }
                    advance(info.pagination.hasNext)
                }
        }
    }

    fun updateZeroPass(zeroPass: ZeroPass) {
        mutableState.update { it.copy(zeroPass = zeroPass) }
    }

    fun updateGender(gender: Gender) {
        viewModelScope.launch {
            mutableState.update { it.copy(gender = gender) }
            // State is updated before the filter is saved, so the fetch below already reads the
            // new gender.
            genderContentFilterRepository.applyGenderFilter(GenderContentFilters.VIEW_HOME_RECOMMEND_MORE_ZERO_PASS, gender)
            // Resetting both values lets fetch pass its guard and makes its result replace the
            // list rather than extend it.
            page = 1
            hasNext = true
            fetch()
        }
    }

    fun updateSortType(sortType: MoreZeroPassSortType) {
        viewModelScope.launch {
            // Loads directly instead of calling fetch, so fetch's guard is bypassed. Only the
            // first non-null emission is used.
            mutableState.update { it.copy(isLoading = true) }
            page = 1
            hasNext = true
            try {
                val info = repository.fetchZeroPassInfo(
                    sortType.name,
                    mutableState.value.gender,
                    page
                ).filterNotNull().first()
                // sortType is written only after a successful load, so a failure keeps the
                // previous sort in state.
                mutableState.update {
                    it.copy(
                        sortType = sortType,
                        tag = info.tag,
                        list = info.items,
                        isLoading = false,
                        hasLoadedBefore = true
                    )
                }
                advance(info.pagination.hasNext)
            } catch (error: Throwable) {
                // On failure the list and sortType stay as they were; only the error is recorded
                // and loading is cleared.
                mutableState.update { it.copy(events = it.events + ZeroPassMoreEvent.Error(error), isLoading = false) }
            }
        }
    }
}
