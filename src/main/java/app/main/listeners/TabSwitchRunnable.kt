/*
 * A Runnable bound to a TabDelegator whose kind picks one tab action. Kind 0 makes the activity's
 * tab content container visible. Kind 1 resets the current tab: it clears the child back stack
 * and, for the store, home and weekly tabs, tells the inner fragment it was reselected. Any other
 * kind calls the delegator's dismissLastDialog. Only kind 1 catches exceptions, logging them with
 * Timber.
 */
package app.main.listeners

import android.view.View
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.fragment.TabFragmentNavigation
import jp.quatenex.linemanga.android.main.TabDelegator
import timber.log.Timber

class TabSwitchRunnable(
    val delegator: TabDelegator,
    val kind: Int,
) : Runnable {

    // kind 0 shows the tab content, kind 1 resets the current tab, any other kind dismisses the last dialog
    override fun run() {
        when (kind) {
            0 -> {
                val container = delegator.activity.findViewById<View>(android.R.id.tabcontent)
                container.visibility = View.VISIBLE
            }
            1 -> {
                try {
                    val fragment = delegator.currentFragment
                    val childFragmentManager = fragment?.childFragmentManager
                    if (childFragmentManager != null) {
                        // Popping the entry at index 0 inclusively removes every entry. With three
                        // entries, all three go and the tab is back at its root. The immediate
                        // variant runs synchronously, so the lookup below sees the restored
                        // fragment.
                        if (childFragmentManager.backStackEntryCount > 0) {
                            val backStackEntryAt = childFragmentManager.getBackStackEntryAt(0)
                            childFragmentManager.popBackStackImmediate(
                                backStackEntryAt.id, FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                        }
                        // The current fragment's tag is matched against tab names. Other tabs are
                        // only popped, not notified.
                        if (TabType.STORE.tabName == fragment?.tag || TabType.HOME.tabName == fragment?.tag || TabType.WEEKLY.tabName == fragment?.tag) {
                            // This shadows the outer fragment. It is the child shown in
                            // R.id.fragment, notified only if it implements TabFragmentNavigation.
                            val fragment = childFragmentManager.findFragmentById(R.id.fragment)
                            if (fragment is TabFragmentNavigation) {
                                fragment.onTabReselected()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while popping or notifying is logged and swallowed, so the tab
                    // may be left partly reset.
                    Timber.e(e)
                }
            }
            else -> {
                delegator.dismissLastDialog.invoke()
            }
        }
    }
}
