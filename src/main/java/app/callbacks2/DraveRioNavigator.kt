/*
 * Navigates the main activity to a chosen tab inside the weekly section in two passes of the same
 * Runnable, with mode picking the pass. Mode 0 switches the bottom tab to WEEKLY and posts a new
 * instance in mode 1 after a 300 ms delay, so the fragments of that tab have time to exist. Any
 * other mode walks the fragment tree from the current tab fragment down to the root fragment's
 * current fragment. When every level is present, it either selects the given tab directly or first
 * asks for the week tab and defers the selection through a callback.
 */
package app.callbacks2

import analytics.logging.DeferredAction
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.fragment.MangaTabRootFragment
import jp.quatenex.linemanga.android.ui.draverio.DraveRioTabFragment

class DraveRioNavigator(
    private val activity: LineMangaMainActivity,
    private val tabType: DraveRioTabType,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.tabDelegator.setCurrentTab(TabType.WEEKLY, true)
                // The follow-up carries the same activity and tab type and only changes the mode.
                // Because of the delay, the tab switch takes effect before the lookup. If any
                // fragment is still missing when the mode 1 pass runs, its null and type checks
                // make it do nothing.
                activity.handler.postDelayed(DraveRioNavigator(activity, tabType, 1), 300L)
            }
            else -> {
                val fragment = activity.currentTabFragment
                if (fragment != null) {
                    val childFragment = fragment.childFragmentManager.findFragmentById(R.id.fragment)
                    if (childFragment is DraveRioTabFragment) {
                        val rootFragment = childFragment.currentTabFragment
                        if (rootFragment != null) {
                            val currentFragment = rootFragment.getCurrentFragment()
                            if (currentFragment != null) {
                                if (currentFragment !is DraveRioFragment) {
                                    // Switch to the week tab first and select the day once it is shown
                                    val onTabChanged =
                                        DeferredAction(
                                            childFragment,
                                            3,
                                            activity,
                                            tabType
                                        )
                                    childFragment.resetCallback = { onTabChanged() }
                                    childFragment.selectTab(MangaTabRootFragment.Tab.WEEK)
                                } else {
                                    // Only reached when the current fragment is a
                                    // DraveRioFragment, so this cast holds.
                                    val weekFragment = rootFragment.getCurrentFragment()
                                    (weekFragment as DraveRioFragment).selectTab(tabType)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
