/*
 * When invoked, resets every tab's list and requested pages, then marks page 1 of the given tab as
 * requested.
 */
package jp.quatenex.linemanga.android.ui.draverio

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

class DraveRioViewModelLoadDataByDayChanging(
    private val model: DraveRioViewModel,
    private val tabType: DraveRioTabType
) : () -> Unit {
    override fun invoke() {
        model.clearPageListsExcept()
        model.requestedPagesByTab[tabType]?.add(1)
    }
}
