package app.callbacks2

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.fragment.MangaTabRootFragment
import jp.quatenex.linemanga.android.ui.draverio.DraveRioTabFragment

/**
 * Navigation Runnable for switching to the WEEKLY tab inside LineMangaMainActivity.
 *
 * Variant [mode]:
 *  - 0: sets the current TabType to WEEKLY via TabDelegator, then posts
 *       this runnable again with mode 1 after 300 ms.
 *  - else: looks up the current tab fragment and its child fragment (R.id.fragment);
 *       if it is a DraveRioTabFragment, selects MangaTabRootFragment.Tab.INDIES
 *       and then runs [callback].
 */
class WeeklyTabRunnable(@JvmField val activity: LineMangaMainActivity, @JvmField val callback: Runnable, @JvmField val mode: Int) : Runnable {
    override fun run() {
        // Read once so the mode 1 runnable carries the same callback.
        val callback = this.callback
        when (this.mode) {
            0 -> {
                this.activity.tabDelegator.setCurrentTab(TabType.WEEKLY, true)
                val next = WeeklyTabRunnable(this.activity, callback, 1)
                val handler = this.activity.handler
                // The second step runs 300 ms after the WEEKLY switch. Nothing retries if the
                // fragment is not ready by then.
                handler.postDelayed(next, 300)
            }
            else -> {
                val tabFragment = this.activity.currentTabFragment
                if (tabFragment != null) {
                    val child = tabFragment.childFragmentManager.findFragmentById(R.id.fragment)
                    // callback runs only when the child is a DraveRioTabFragment; otherwise it
                    // is dropped without running.
                    if (child is DraveRioTabFragment) {
                        // The INDIES tab is selected before callback runs, so callback sees it
                        // selected.
                        child.selectTab(MangaTabRootFragment.Tab.INDIES)
                        callback.run()
                    }
                }
            }
        }
    }
}
