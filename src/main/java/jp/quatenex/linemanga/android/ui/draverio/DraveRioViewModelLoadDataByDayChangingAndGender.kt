/*
 * When invoked, resets every tab's list and requested pages, marks page 1 of the given tab as
 * requested, and saves the gender to the app-level param and to preferences.
 */
package jp.quatenex.linemanga.android.ui.draverio

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.utils.PrefUtils

class DraveRioViewModelLoadDataByDayChangingAndGender(
    private val model: DraveRioViewModel,
    private val tabType: DraveRioTabType,
    private val gender: DraveRioGender
) : () -> Unit {
    override fun invoke() {
        // Passing no tabs clears all of them, NEW and COMPLETE included.
        model.clearPageListsExcept()
        model.requestedPagesByTab[tabType]?.add(1)
        LineManga.getInstance().genderParam = gender.param
        PrefUtils.getInstance(LineManga.getInstance()).putGender(gender.param)
    }
}
