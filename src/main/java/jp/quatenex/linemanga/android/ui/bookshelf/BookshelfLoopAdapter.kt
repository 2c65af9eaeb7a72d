/*
 * Supplies the bookshelf pager with one fragment per BookshelfTab value, mapping a page position
 * to its tab. The adapter also tracks which fragment is the primary item. Listeners in
 * fragmentChangeListeners are told whenever that fragment changes.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.fragment.PurchasedBookShelfFragment2
import jp.quatenex.linemanga.android.ui.bookshelf.readhistory.ReadHistoryFragment
import jp.quatenex.linemanga.android.ui.bookshelf.subscriptions.SubscriptionsFragment

class BookshelfLoopAdapter(
    private val appContext: Context,
    fragmentManager: FragmentManager
) : BaseBookshelfLoopAdapter(fragmentManager) {
    interface CurrentFragmentChangedListener {
        fun onCurrentFragmentChanged(fragment: Fragment)
    }

    @JvmField
    var currentFragment: Fragment? = null
    @JvmField
    val fragmentChangeListeners: ArrayList<CurrentFragmentChangedListener?> =
        ArrayList<CurrentFragmentChangedListener?>()

    /**
     * BookshelfTab.of turns the position into a tab, and the exhaustive when creates a new
     * fragment of the matching type.
     */
    override fun createPageFragment(position: Int): Fragment {
        val tab = BookshelfTab.of(position)
        return when (tab) {
            BookshelfTab.READ_HISTORY -> ReadHistoryFragment()
            BookshelfTab.SUBSCRIPTION -> SubscriptionsFragment()
            BookshelfTab.PURCHASE -> PurchasedBookShelfFragment2()
        }
    }

    /**
     * The real page count equals the number of BookshelfTab values, so adding a tab changes the
     * count automatically.
     */
    override fun getRealCount2(): Int {
        return BookshelfTab.values().size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Listeners are notified only when a different fragment becomes primary, not on every
        // call. currentFragment is updated before they run, so a listener can read the new value.
        // Non-fragment objects are ignored.
        if (`object` is Fragment && this.currentFragment != `object`) {
            this.currentFragment = `object`
            for (listener in this.fragmentChangeListeners) {
                listener!!.onCurrentFragmentChanged(`object`)
            }
        }
        super.setPrimaryItem(container, position, `object`)
    }
}
