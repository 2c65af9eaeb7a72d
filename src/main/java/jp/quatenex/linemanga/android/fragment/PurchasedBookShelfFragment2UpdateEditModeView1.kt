/*
 * Sets the edit-mode label on the filter layout to match the fragment's editMode flag.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding

/**
 * update edit mode view text state
 */
internal class PurchasedBookShelfFragment2UpdateEditModeView1(val fragment: PurchasedBookShelfFragment2) : (PurchasedBookshelfFilterLayoutBinding) -> Unit {
    override fun invoke(binding: PurchasedBookshelfFilterLayoutBinding) {
        // While editing, the label reads done in manga_text_14. Otherwise it shows the
        // edit-and-add string in manga_text_07.
        if (fragment.editMode) {
            binding.editMode.setText(R.string.done)
            binding.editMode.setTextColor(fragment.resources.getColor(R.color.manga_text_14))
        } else {
            binding.editMode.setText(R.string.bookshelf_purchased_edit_and_add)
            binding.editMode.setTextColor(fragment.resources.getColor(R.color.manga_text_07))
        }
    }
}
