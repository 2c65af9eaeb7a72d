/*
 * When invoked, empties the COMPLETE tab's item list, resets the given tab's requested pages to
 * page 1 only, and saves the completion sorting to app state and preferences. Its () -> Unit shape
 * matches loadWeeklyData's done callback.
 */
package jp.quatenex.linemanga.android.ui.draverio

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.utils.PrefUtils

class DraveRioViewModelLoadDataByCompletionSorting(
    private val model: DraveRioViewModel,
    private val tabType: DraveRioTabType,
    private val sorting: CompletionSorting
) : () -> Unit {
    override fun invoke() {
        // Only toonList is reset here; hasNext and nextPage keep their current values.
        model.pageListsByTab[DraveRioTabType.COMPLETE]?.apply {
            value = value?.copy(
                toonList = mutableListOf()
            )
        }
        model.requestedPagesByTab[tabType]?.clear()
        model.requestedPagesByTab[tabType]?.add(1)
        LineManga.getInstance().completionSortingParam = sorting.param
        PrefUtils.getInstance(LineManga.getInstance()).putCompletionTabSorting(sorting.param)
    }
}
