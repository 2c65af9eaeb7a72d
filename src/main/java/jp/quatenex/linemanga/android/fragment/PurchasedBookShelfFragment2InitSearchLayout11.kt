/*
 * Watches the search input. When the text becomes empty, it clears the search state, restores the
 * filter header and reloads the list. While text is present, it shows the search icon. Each text
 * change also puts focus back on the input.
 */
package jp.quatenex.linemanga.android.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfSearchLayoutBinding

class PurchasedBookShelfFragment2InitSearchLayout11(val binding: PurchasedBookshelfSearchLayoutBinding, val fragment: PurchasedBookShelfFragment2) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Empty input means the search was cleared. The keyword becomes null on the fragment but
        // an empty string on the adapter.
        if (TextUtils.isEmpty(s)) {
            fragment.searchKeyword = null
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.searchKeyword = ""
            }
            // This branch reaches the icon through the fragment's nullable searchLayoutBinding,
            // while the other branch uses the constructor's binding directly.
            fragment.searchLayoutBinding?.searchIcon?.visibility = View.GONE
            // Puts the filter layout back into the grid header. This is skipped when
            // filterLayoutBinding is null.
            fragment.filterLayoutBinding?.let { AddFilterLayoutToGridViewHeaderLambda(fragment).invoke(it) }
            // Called only after both keyword fields have been cleared.
            fragment.reloadPurchasedItems()
            fragment.showSearchEmptyLayout()
        } else {
            binding.searchIcon.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on every edit, which keeps focus on the input while the user types.
        binding.searchInput.requestFocus()
    }
}
