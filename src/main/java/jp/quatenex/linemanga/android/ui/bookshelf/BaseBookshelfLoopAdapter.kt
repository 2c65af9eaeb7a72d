/*
 * Pager adapter for looping: it shows the real pages plus a copy of the last page before the first
 * and a copy of the first page after the last. getCount, getItem and mapPosition all work from
 * getRealCount2, and subclasses build the fragment for each real index.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.quatenex.linemanga.android.ui.LoopPagerAdapter
import jp.quatenex.linemanga.android.ui.LoopPagerPositionMapper

abstract class BaseBookshelfLoopAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
    LoopPagerAdapter,
    LoopPagerPositionMapper {

    /**
     * With 3 real pages, position 4 maps to 1; with no real pages every position maps to 0.
     */
    override fun mapPosition(position: Int): Int {
        val realCount = getRealCount2()
        return if (realCount > 0) position % realCount else 0
    }

    /**
     * Two extra edge pages; an empty set shows no pages at all, not just the two edges.
     */
    override fun getCount(): Int {
        val realCount = getRealCount2()
        return if (realCount > 0) realCount + 2 else 0
    }

    // 先頭と末尾にはループ用として反対側のページを置く
    override fun getItem(position: Int): Fragment {
        // With 3 real pages, positions 0 to 4 give real indexes 2, 0, 1, 2, 0.
        return when (position) {
            0 -> createPageFragment(getRealCount2() - 1)
            getRealCount2() + 1 -> createPageFragment(0)
            else -> createPageFragment(position - 1)
        }
    }

    /**
     * @param realIndex 0からgetRealCount2() - 1までの実際のindex
     */
    abstract fun createPageFragment(realIndex: Int): Fragment
}
