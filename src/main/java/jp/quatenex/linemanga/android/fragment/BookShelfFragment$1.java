/*
 * Reacts to page selection in the bookshelf pager. It refreshes the purchase shortcuts for the
 * selected page, converts the loop adapter position to a BookshelfTab, binds that tab to the
 * layout and saves its name as the last selected tab. Scroll callbacks are ignored.
 */
package jp.quatenex.linemanga.android.fragment;

import androidx.viewpager.widget.ViewPager;

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;

class BookShelfFragment$1 implements ViewPager.OnPageChangeListener {
    public final BookShelfFragment fragment;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Stops here once the fragment is detached, since requireContext below would throw.
        if (!fragment.isAdded()) return;
        fragment.updateTabBarVisibility(fragment.adapter.getItem(position));
        // the loop adapter's first and last positions stand for the outer tabs, the rest are shifted by one
        final BookshelfTab bookshelfTab;
        if (position == 0) {
            bookshelfTab = BookshelfTab.PURCHASE;
        } else if (position == BookshelfTab.values().length + 1) {
            bookshelfTab = BookshelfTab.READ_HISTORY;
        } else {
            // Example: position 1 becomes BookshelfTab.Companion.of(0).
            bookshelfTab = BookshelfTab.Companion.of(position - 1);
        }
        fragment.binding.setTab(bookshelfTab);
        PrefUtils.getInstance(fragment.requireContext()).setLastSelectedBookShelfTabId(bookshelfTab.name());
    }

    public BookShelfFragment$1(BookShelfFragment fragment) {
        this.fragment = fragment;
    }
}
