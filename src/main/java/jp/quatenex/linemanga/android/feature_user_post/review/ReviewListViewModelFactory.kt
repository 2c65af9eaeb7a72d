/*
 * Builds a ReviewListViewModel for one item id, opening on the given sort tab.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import jp.quatenex.linemanga.android.data.SortType

/** [ReviewListViewModel] のファクトリ。 */
interface ReviewListViewModelFactory {
    fun create(itemId: String, open: SortType): ReviewListViewModel
}
