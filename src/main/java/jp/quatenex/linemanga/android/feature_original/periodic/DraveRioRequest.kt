package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 週刊/完結/新着リストを取得する。
 */
internal fun DraveRioViewModel.requestPeriodicWeeklyList(
    type: DraveRioTabType,
    sorting: DraveRioSorting,
    page: Int,
    onFinish: () -> Unit
) {
    viewModelScope.launch {
        val sort = when (type) {
            DraveRioTabType.COMPLETE -> {
                // The sort is picked from SortType by ordinal, so SortType needs at least as many
                // entries, in matching order, as the source enum.
                DraveRioSorting.SortType.entries[sorting.completionSorting.ordinal].name
            }

            DraveRioTabType.NEW -> {
                // The NEW tab sends no sort.
                null
            }

            else -> {
                DraveRioSorting.SortType.entries[sorting.gender.ordinal].name
            }
        }
        repository.fetchWeeklyList(
            type = type.name,
            isPriceOrder = sorting.isSubscriptionFirst,
            sort = sort,
            page = page
        )
            .onStart { draveRioRequestStarted(page, type) }
            .onCompletion { draveRioRequestCompleted(type) }
            .catch { handleRequestFailure(it) }
            .collect(DraveRioRequestCollector(onFinish, this@requestPeriodicWeeklyList, type, page))
    }
}
