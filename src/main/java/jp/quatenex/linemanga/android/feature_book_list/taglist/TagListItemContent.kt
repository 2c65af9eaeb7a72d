/*
 * Renders one book row of a lazy list by index. It looks up the model and state pair, draws it
 * with listItemBook, and routes each row interaction to a captured callback, choosing among them
 * from flags on the item's UI state.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.listItemBook
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

class TagListItemContent(
    private val items: ArrayList<Pair<ListItemBookModel, TagListViewModel.TagListItemUiState>>,
    private val onItemClick: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onPrimaryClick: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onSecondaryClick: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onFavoriteClick: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onMenuClick: (TagListViewModel.TagListItemUiState) -> Unit,
    private val onDetailClick: (TagListViewModel.TagListItemUiState) -> Unit,
    private val onRetryClick: (TagListViewModel.TagListItemUiState) -> Unit,
    private val onLoadMore: (Int, TagListViewModel.TagListItemUiState) -> Unit,
): @Composable() (LazyItemScope, Int) -> Unit {
  @Composable
  public override operator fun invoke(scope: LazyItemScope, index: Int): Unit {
    // The index must be within items, or get throws IndexOutOfBoundsException.
    val pair = items.get(index)
    val model = pair.component1()
    val item = pair.component2()
    val onClick = {
      onItemClick.invoke(index, item)
    }
    listItemBook(model, Modifier.debouncingOnClick(onClick, true), {
          // An owned book takes the primary action, and a book that is neither owned nor
          // downloading takes the secondary one. A downloading book does nothing.
          if (item.isOwnedBook) {
              onPrimaryClick.invoke(index, item)
          } else if (!item.isDownloadingBook) {
              onSecondaryClick.invoke(index, item)
          }
      }, {
          // The first true flag wins. For example, an item with both hasSample and hasFreeCampaign
          // calls only onFavoriteClick.
          if (item.hasSample) {
              onFavoriteClick.invoke(index, item)
          } else if (item.hasThickSample) {
              onMenuClick.invoke(item)
          } else if(item.hasFreeCampaign) {
              // An owned campaign goes to detail, and one that is neither owned nor downloading
              // goes to retry. A downloading one does nothing.
              if (item.isOwnedFreeCampaign) {
                  onDetailClick.invoke(item)
              } else if(!item.isDownloadingFreeCampaign) {
                  onRetryClick.invoke(item)
              }
          }
      }, {
          onLoadMore.invoke(index, item)
      })
  }
}
