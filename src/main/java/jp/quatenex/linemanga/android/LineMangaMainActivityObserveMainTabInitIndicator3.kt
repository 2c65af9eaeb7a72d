package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.tab.TabType

/** Shows the given count as the "new" badge on the bookshelf tab. */
fun LineMangaMainActivity.observeMainTabInitIndicator3(badgeCount: Int) {
    // Any null step, whether no tab views or no bookshelf tab, skips the badge silently.
    tabDelegator.tabViews
        ?.get(TabType.BOOKSHELF)
        ?.setNewBudge(badgeCount)
}
