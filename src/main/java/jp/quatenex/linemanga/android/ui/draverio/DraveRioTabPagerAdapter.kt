/*
 * Supplies one DraveRioTopListFragment for each tab in DraveRioTabType.getTabList and tracks which
 * fragment is shown. When the pager's primary item changes, the fragment being left is scrolled
 * back to the top and sends its impression log. The main activity's scroll-to-top listener is then
 * pointed at the new fragment.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

class DraveRioTabPagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Stays null until the first setPrimaryItem call, and also when the primary object is not a
     * DraveRioTopListFragment.
     */
    var currentFragment: DraveRioTopListFragment? = null

    private val tabTypes: List<DraveRioTabType> = DraveRioTabType.getTabList()

    /**
     * The tab's week type is passed as its enum ordinal, so this depends on the order of the
     * DraveRioTabType constants.
     */
    override fun getItem(position: Int): Fragment = DraveRioTopListFragment().apply {
        val type = tabTypes[position]
        arguments = bundleOf(
            "week_type" to type.ordinal
        )
    }

    override fun getCount(): Int = tabTypes.size

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // The identity check makes the reset and the impression log run only when the primary
        // fragment really changes, not on repeated calls for the same page.
        currentFragment = if (`object` is DraveRioTopListFragment && `object` != currentFragment) {
            // These two calls still act on the previous fragment, because currentFragment is
            // reassigned only after this branch returns.
            currentFragment?.binding?.recyclerView?.scrollToPosition(0)
            currentFragment?.sendImpressionLog()
            `object`
        } else {
            `object` as? DraveRioTopListFragment
        }
        currentFragment?.let { fragment ->
            (fragment.activity as? LineMangaMainActivity)?.let {
                it.scrollTopListener = ScrollToTopListener(fragment)
            }
        }
        // The super call must still run so FragmentPagerAdapter can raise the new primary fragment
        // to resumed under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
        super.setPrimaryItem(container, position, `object`)
    }
}
