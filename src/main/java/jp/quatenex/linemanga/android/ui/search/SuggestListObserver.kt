package jp.quatenex.linemanga.android.ui.search

import androidx.lifecycle.Observer
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.SuggestListAdapterItem
import jp.quatenex.linemanga.android.api.response.SuggestListResponse
import jp.quatenex.linemanga.android.data.SearchItemType

/**
 * Turns a suggest result into list rows: a product section, then an author section, each headed by
 * a title row, with the keyword highlighted in every name. A missing or empty result clears and
 * hides the suggestions.
 */
internal class SuggestListObserver(private val fragment: SearchFragment) :
    Observer<Pair<SuggestListResponse.Result, String>?> {

    override fun onChanged(value: Pair<SuggestListResponse.Result, String>?) {
        if (value == null || !value.first.hasData()) {
            fragment.resetSuggestions()
            return
        }
        val (result, keyword) = value
        val items = ArrayList<SuggestListAdapterItem>()
        addSection(items, R.string.search_suggest_product_title, result.products, SearchItemType.SUGGEST_PRODUCT, keyword)
        addSection(items, R.string.search_suggest_author_title, result.authors, SearchItemType.SUGGEST_AUTHOR, keyword)
        fragment.showSuggestions(items)
    }

    private fun addSection(
        items: MutableList<SuggestListAdapterItem>,
        titleRes: Int,
        names: List<String>?,
        type: SearchItemType,
        keyword: String,
    ) {
        if (names.isNullOrEmpty()) return
        items.add(SuggestListAdapterItem().apply {
            isHighlighted = true
            this.keyword = fragment.getString(titleRes)
            itemType = type
        })
        // The last server entry gets the full-width divider, even when an earlier one was skipped.
        names.forEachIndexed { index, name ->
            if (name.isNotEmpty()) {
                items.add(SuggestListAdapterItem().apply {
                    this.keyword = name
                    title = name
                    highlightedTitle = fragment.highlightKeyword(keyword, name)
                    itemType = type
                    isEnabled = index == names.lastIndex
                })
            }
        }
    }
}
