// InternalFragmentPagerAdapter: the looping wrapper of a FragmentPagerAdapter (two extra edge pages), as InternalFragmentStatePagerAdapter does for the state adapter.
package jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Wraps originalAdapter for looping. With two or more pages it adds one extra position at each end
 * and maps positions back through toDataPosition. Only the current fragment is resumed.
 */
internal class InternalFragmentPagerAdapter(private val originalAdapter: FragmentPagerAdapter, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        val dataCount = originalAdapter.count
        // For example, 5 data pages give 7 positions. 0 or 1 page gets no extra positions, so a
        // single page does not loop.
        return if (dataCount > 1) {
            dataCount + 2
        } else {
            dataCount
        }
    }

    override fun getItem(position: Int): Fragment {
        return originalAdapter.getItem(toDataPosition(position, originalAdapter))
    }

    override fun getPageWidth(position: Int): Float {
        return originalAdapter.getPageWidth(toDataPosition(position, originalAdapter))
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Unlike the other overrides, this passes the wrapper position unchanged rather than
        // converting it through toDataPosition.
        originalAdapter.setPrimaryItem(container, position, `object`)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return originalAdapter.getPageTitle(toDataPosition(position, originalAdapter))
    }

    override fun getItemPosition(`object`: Any): Int {
        // Delegates, so originalAdapter decides whether a fragment keeps its position when the
        // data set changes.
        return originalAdapter.getItemPosition(`object`)
    }
}
