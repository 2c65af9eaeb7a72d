/*
 * Renders one row of the store tag list for the pair at the given index. It passes the book model
 * to listItemBook and wires that component's three callbacks to action objects built around the
 * paired list item. Each action is remembered with its inputs as keys, so a new instance is made
 * only when a callback, the index or the item changes.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.listItemBook
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
fun LazyItemScope.StoreTagListBookItem(
    index: Int,
    items: ArrayList<Pair<ListItemBookModel, StoreTagListViewModel.StoreTagListItem>>,
    onItemClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    onReadClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    onFavoriteClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    onDetailClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    onPurchaseClick: (StoreTagListViewModel.StoreTagListItem) -> Unit,
    onDownloadClick: (StoreTagListViewModel.StoreTagListItem) -> Unit,
    onShareClick: (StoreTagListViewModel.StoreTagListItem) -> Unit
) {
    // Throws IndexOutOfBoundsException if index is outside items, so the caller must pass a valid
    // position.
    val pair = items[index]
    val book = pair.first
    val store = pair.second

    val onItemClickRemember = remember(onItemClick, index, store) {
        StoreTagListClickAction(onItemClick, index, store)
    }
    val modifier = Modifier.debouncingOnClick(onItemClickRemember, true)
    val onStatusClick = remember(store, onReadClick, index, onFavoriteClick) {
        StoreTagListStatusClick(store, onReadClick, index, onFavoriteClick)
    }
    val onTapClick = remember(store, onDetailClick, index, onPurchaseClick, onDownloadClick, onShareClick) {
        StoreTagListItemTapAction(store, onDetailClick, index, onPurchaseClick, onDownloadClick, onShareClick)
    }
    val onMainIconClick = remember {
        StoreTagListNoOpAction
    }
    // All three actions ignore the id that listItemBook passes to each callback; they act on the
    // remembered item and index instead.
    listItemBook(book, modifier, { onStatusClick(it.id) }, { onTapClick(it.id) }, { onMainIconClick(it.id) })
}
