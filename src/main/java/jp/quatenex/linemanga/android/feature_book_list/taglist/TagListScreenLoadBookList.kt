/*
 * Adapts the view model's book-list load into a plain no-argument callback.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

class TagListScreenLoadBookList(
    private val viewModel: TagListViewModel,
): () -> Unit {
  override operator fun invoke() {
    viewModel.loadBookList()
  }
}
