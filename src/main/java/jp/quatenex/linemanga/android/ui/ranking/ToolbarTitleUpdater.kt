package jp.quatenex.linemanga.android.ui.ranking

import jp.quatenex.linemanga.android.databinding.RankingListLayoutBinding

internal class ToolbarTitleUpdater(private val text: String) : (RankingListLayoutBinding) -> Unit {
    override fun invoke(binding: RankingListLayoutBinding) {
        // Assigns only when the displayed text differs from text.
        if (binding.toolbar.titleText.text != text) {
            binding.toolbar.titleText.text = text
        }
    }
}
