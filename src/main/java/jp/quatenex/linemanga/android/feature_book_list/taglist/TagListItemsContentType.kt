package jp.quatenex.linemanga.android.feature_book_list.taglist

import jp.quatenex.linemanga.android.data.ListItemBookModel

class TagListItemsContentType(
    private val items: ArrayList<Pair<ListItemBookModel, TagListViewModel.TagListItemUiState>>,
): (Int) -> Any? {
  // Items carry no content type; the lookup only touches the item at the index.
  override operator fun invoke(index: Int): Any? {
    // An index outside the list throws here instead of yielding null.
    items.get(index)
    return null
  }
}
