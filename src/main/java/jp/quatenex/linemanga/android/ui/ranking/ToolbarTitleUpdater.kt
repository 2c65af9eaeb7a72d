/*
 * Callable holding a title string that writes it into the bound toolbar's title view when the
 * title differs.
 */
package jp.quatenex.linemanga.android.ui.ranking

import jp.quatenex.linemanga.android.databinding.RankingListLayoutBinding

internal class ToolbarTitleUpdater(private val text: String) : (RankingListLayoutBinding) -> Unit {
    override fun invoke(binding: RankingListLayoutBinding) {
        // Comparing first skips setting text that is already shown, so a repeated update leaves
        // the view untouched.
        if (binding.toolbarLayout.title.text != text) {
            binding.toolbarLayout.title.text = text
        }
    }
}
