package app.callbacks2

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2

/**
 * Opens a [BookshelfTab] in LineMangaMainActivity.
 *
 * Variant selected by [mode]:
 *   - 0: dismisses the common dialog, switches to the BOOKSHELF tab and posts
 *        this runnable again with mode 1 after 300 ms.
 *   - else: if the current child fragment (R.id.fragment) is a BookshelfFragment2,
 *        opens [tab] on it.
 */
class TabSwitchRunnable(@JvmField val activity: LineMangaMainActivity, @JvmField val tab: BookshelfTab, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                // The common dialog is dismissed before the tab switch.
                this.activity.dismissCommonDialog()
                this.activity.tabDelegator.setCurrentTab(TabType.BOOKSHELF, true)
                val handler = this.activity.handler
                val next = TabSwitchRunnable(this.activity, this.tab, 1)
                // The second step runs 300 ms later, after the BOOKSHELF tab switch. If the child
                // is not a BookshelfFragment2 by then, the tab is not opened and nothing retries.
                handler.postDelayed(next, 300)
            }
            else -> {
                val tabFragment = this.activity.currentTabFragment
                // With no current tab fragment, nothing happens.
                if (tabFragment != null) {
                    val child = tabFragment.childFragmentManager.findFragmentById(R.id.fragment)
                    if (child is BookshelfFragment2) {
                        child.openBookshelfTab(this.tab)
                    }
                }
            }
        }
    }
}
