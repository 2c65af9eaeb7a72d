/*
 * Click handler for the empty view: when hosted by LineMangaMainActivity, opens
 * AddToBookshelfRootFragment for the fragment's current filterType; otherwise it does nothing.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.LineMangaMainActivity
import android.view.View

internal class PurchasedBookShelfFragment2InitEmptyView2(val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        (fragment.activity as? LineMangaMainActivity)?.showFragment(AddToBookshelfRootFragment.newInstanceByFilter(fragment.filterType))
    }
}
