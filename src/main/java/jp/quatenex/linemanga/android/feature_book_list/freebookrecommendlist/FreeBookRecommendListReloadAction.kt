/*
 * Invoking this reloads the book list through the view model passed in.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

internal class FreeBookRecommendListReloadAction(private val viewModel: FreeBookRecommendListViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.loadBookList()
    }
}
