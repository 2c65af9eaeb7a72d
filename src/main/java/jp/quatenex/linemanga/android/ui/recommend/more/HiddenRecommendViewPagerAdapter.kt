/*
 * Supplies one page per hidden recommendation tab type and leaves fragment creation to the
 * callback passed in.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType

class HiddenRecommendViewPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val onCreateFragment: (HiddenRecommendTabType) -> Fragment
) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment = onCreateFragment(tabTypes[position])

    override fun getItemCount(): Int = tabTypes.size

    companion object {
        /**
         * The array order sets the page index: FREE is 0 and STORE is 1, which the host fragment
         * relies on when it jumps to a tab by id.
         */
        private val tabTypes =
            arrayOf(HiddenRecommendTabType.FREE, HiddenRecommendTabType.STORE)
    }
}
