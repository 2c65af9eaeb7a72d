/*
 * Click handler for the clear control: it empties the search input and then removes focus from it
 * through the fragment.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfSearchLayoutBinding

internal class PurchasedBookShelfFragment2InitSearchLayout15(val binding: PurchasedBookshelfSearchLayoutBinding, val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.searchInput.setText("")
        fragment.clearSearchFocus()
    }
}
