/*
 * Pairs a book with its grid type so the pair can be diffed.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class HomeRecommendMoreGridBookItemWrapper(
    val item: MoreBookItem,
    val sortType: HomeRecommendMoreGridType
) : DiffItem<HomeRecommendMoreGridBookItemWrapper> {
    /**
     * Data-class equality compares both fields, so a changed sortType counts as a different item.
     */
    override fun areItemsTheSame(newItem: HomeRecommendMoreGridBookItemWrapper) = this == newItem
}
