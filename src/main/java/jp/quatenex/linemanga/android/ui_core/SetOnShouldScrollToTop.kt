/*
 * Declares one method that hands an implementer a BaseInTabFragment as its target.
 */
package jp.quatenex.linemanga.android.ui_core

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment

interface SetOnShouldScrollToTop {

    fun setTargetFragment(onShouldScrollToTop: BaseInTabFragment)

}
