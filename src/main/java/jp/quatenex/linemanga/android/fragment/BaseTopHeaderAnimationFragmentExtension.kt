/*
 * Resolves the tab title of the page currently shown inside this fragment, returning null when any
 * level is missing.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment

/**
 * Goes down two levels, taking the last fragment in the container's child manager as the visible
 * page. A last fragment that is not a BaseInTabFragment gives null.
 */
fun BaseTopHeaderAnimationFragment.getCurrentPageName(): String? {
    val containerFragment = if (this is BaseMangaTabFragment) {
        this.currentTabFragment
    } else {
        this.childFragmentManager.findFragmentById(R.id.fragment_container)
    }

    var currentPageName: String? = null
    if (containerFragment != null) {
        // lastOrNull() returns null when the container has no child fragments.
        val currentTabFragment = containerFragment.childFragmentManager.fragments.lastOrNull()
            as? BaseInTabFragment
        if (currentTabFragment != null) {
            currentPageName = currentTabFragment.getTabTitle()
        }
    }
    return currentPageName
}
