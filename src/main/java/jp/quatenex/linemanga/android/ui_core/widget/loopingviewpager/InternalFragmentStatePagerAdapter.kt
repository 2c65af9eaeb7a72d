/*
 * Presents a FragmentStatePagerAdapter with one extra page at each end when it holds more than one
 * item, so the pager can scroll past either edge onto a copy. Item, width and title calls go
 * through toDataPosition before reaching the wrapped adapter.
 */
package jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

internal class InternalFragmentStatePagerAdapter(private val originalAdapter: FragmentStatePagerAdapter, fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * With 3 items this reports 5 pages, and with 0 or 1 item the count passes through unchanged
     * because there is nothing to loop.
     */
    override fun getCount(): Int {
        val dataCount = originalAdapter.count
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
        originalAdapter.setPrimaryItem(container, position, `object`)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return originalAdapter.getPageTitle(toDataPosition(position, originalAdapter))
    }

    override fun getItemPosition(`object`: Any): Int {
        return originalAdapter.getItemPosition(`object`)
    }
}
