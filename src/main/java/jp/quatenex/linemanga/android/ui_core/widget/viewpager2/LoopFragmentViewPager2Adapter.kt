/*
 * Makes a pager look endless by repeating a fixed list seven times. Every pager index maps back to
 * a list index by modulo. The pager should start at itemsHeadIndex, the first page of the middle
 * copy, which leaves three copies of room on each side.
 */
package jp.quatenex.linemanga.android.ui_core.widget.viewpager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Listが与えられ、ループしてスクロールするViewPager2用のAdapter。
 *
 * [createFragment] はListの要素から、フラグメントを生成する。
 * ViewPager2に渡されるインデックスは連続的に与えられるが、実際の[itemList]の位置は[toRealPosition]を使って計算される。
 *
 */
class LoopFragmentViewPager2Adapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val itemList: List<T>,
    private val onCreateFragment: (T) -> Fragment
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The pager lives in [fragment]: its child fragment manager and lifecycle. */
    constructor(fragment: Fragment, itemList: List<T>, onCreateFragment: (T) -> Fragment) :
        this(fragment.childFragmentManager, fragment.lifecycle, itemList, onCreateFragment)

    val items: List<T> get() = itemList

    /** The list item shown at a pager index. */
    fun itemAt(position: Int): T = itemList[toRealPosition(position)]

    /**
     * Needs a non-empty list, because with no items the modulo throws; callers check the item
     * count first.
     */
    fun toRealPosition(position: Int) = position % itemList.size

    // リストを7周分並べる
    override fun getItemCount(): Int =
        if (itemList.isEmpty()) 0 else itemList.size * 7

    override fun createFragment(position: Int): Fragment {
        return onCreateFragment.invoke(itemList[toRealPosition(position)])
    }

    /**
     * Pages that show the same list item in different copies share one id.
     */
    override fun getItemId(position: Int) = toRealPosition(position).toLong()

    /**
     * [itemList]のリストアイテムが、実際に挿入される[ViewPager2][androidx.viewpager2.widget.ViewPager2]のindex値において、
     * 中央付近の周の先頭に来るアイテムのindex値。
     */
    val itemsHeadIndex: Int = if (itemList.isEmpty()) {
        0
    } else {
        val center = itemList.size * 7 / 2
        // For 3 items, center = 21 / 2 = 10, and 10 - 10 % 3 = 9, the start of the fourth copy;
        // for any size the result is three list lengths.
        toRealPosition(0) + (center - center % itemList.size)
    }

    val startOffset: Int get() = itemsHeadIndex

    val basePosition: Int get() = itemsHeadIndex
}
