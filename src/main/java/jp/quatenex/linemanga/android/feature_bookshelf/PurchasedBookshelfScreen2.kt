package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.draggable

/**
 * The purchased shelf: its view tags over a grid of [columns] cells under a header
 * (PurchasedBookshelfGridContent).
 */
@Composable
fun purchasedBookshelfView(
    columns: Int,
    isSeriesMode: Boolean,
    searchWord: String,
    deleteItemList: List<BookShelfItem>,
    isTagListVisible: Boolean,
    needExtraSpace: Boolean,
    filterType: FilterType,
    gridState: DraggableLazyGridState,
    isEditMode: Boolean,
    isOldBookShelfMode: Boolean,
    onItemClick: (BookShelfItem) -> Unit,
    onAddTag: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    onItemLongClick: (BookShelfItem) -> Unit,
    onDrop: () -> Unit,
    onSearchClick: () -> Unit,
    onFilterSelected: (FilterType) -> Unit,
    onClearSearch: () -> Unit,
    onClearTags: () -> Unit,
    thumbDownload: (BookShelfItem) -> Unit,
    onAddToBookshelf: () -> Unit,
    onTagClick: (SearchResultTagState) -> Unit,
    onMenuClick: () -> Unit,
    tagStates: List<SearchResultTagState>,
    list: List<PurchasedBookshelfItem>,
    hasNewBookList: List<ProductHasNewBook>,
    isLoading: Boolean,
    isTutorialShow: Boolean,
    canClearTagSelections: Boolean,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The tags choose the shelf's view: a selected tag is the only one shown, a tap on it shows all again.
        if (isTagListVisible) {
            Row(modifier = Modifier.padding(horizontal = 8.dp)) {
                tagStates.forEach { tag ->
                    TextButton(onClick = { onTagClick(tag) }) {
                        LMText(tag.searchResultTag.text, fontWeight = if (tag.selected) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            // In edit mode a long press on a title and a move drag it (PurchasedBookshelfDraggableContent starts it).
            modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp).draggable(isEditMode, gridState),
            state = gridState.gridState,
            content = PurchasedBookshelfGridContent(
                list, list, searchWord, isEditMode, onAddTag, isSeriesMode, tagStates, onDelete, onCancel, isEditMode,
                gridState, thumbDownload, filterType, onDrop, isEditMode, deleteItemList, onItemClick, onItemLongClick,
                hasNewBookList,
            ),
        )
    }
}

/** One purchased title: its cover (with the series mark) and title. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PurchasedBookshelfItemView(
    isEditMode: Boolean,
    showLabel: Boolean,
    bookShelfItems: List<BookShelfItem>,
    item: PurchasedBookshelfItem,
    onItemClick: (BookShelfItem) -> Unit,
    isHighlighted: Boolean,
    index: Int,
    onItemLongClick: (BookShelfItem) -> Unit,
    newBookProducts: List<ProductHasNewBook>,
    tagStates: List<SearchResultTagState>,
    isDragging: Boolean,
    itemKey: String,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            // In edit mode a long press starts the drag (the grid's), so the cell takes none then.
            .combinedClickable(onClick = { onItemClick(item.item) }, onLongClick = { onItemLongClick(item.item) }.takeUnless { isEditMode })
            .padding(4.dp),
    ) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.7f)) {
            item.item.thumbnailUrl?.let { NetworkImage(url = it, modifier = Modifier.fillMaxSize()) }
            // The series view (bookshelf menu) marks a title that belongs to a series.
            if (item.isShowSeriesMark) {
                Image(
                    // Drawn from the drawable (a vector): painterResource leaves the mark out under the host.
                    bitmap = ContextCompat.getDrawable(LocalContext.current, R.drawable.icons_thumbnail_series)!!.toBitmap().asImageBitmap(),
                    contentDescription = "icon series",
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
            }
        }
        LMText(item.itemTitle, maxLines = 2)
    }
}

/**
 * The header in edit mode: add books or leave edit mode. (The tree's purchased view model has no
 * deletion of chosen books for onDelete.)
 */
@Composable
fun headerViewInEditMode(addTag: () -> Unit, onDelete: () -> Unit, onCancel: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = addTag) { LMText(stringResource(R.string.bookshelf_purchased_edit_and_add)) }
        TextButton(onClick = onCancel) { LMText(stringResource(R.string.cancel)) }
    }
}

/** The shelf's title with the number of titles on it. */
@Composable
fun editBtnAndTitleCount(count: Int, isEditMode: Boolean) {
    LMText("${stringResource(R.string.purchased_book)} $count")
}

/** Shown when a search finds no purchased title. */
@Composable
fun searchResultEmptyView() {
    LMText(stringResource(R.string.bookshelf_purchased_empty), modifier = Modifier.padding(24.dp))
}
