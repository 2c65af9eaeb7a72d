/*
 * Click handler that switches the purchased bookshelf to the ALL filter by calling the fragment's
 * changeFilter.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType

internal class PurchasedBookShelfFragment2InitFilterLayout11(val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.changeFilter(FilterType.ALL)
    }
}
