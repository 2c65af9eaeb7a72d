/*
 * Supplies what a lazy list needs for each store ranking row: a key, a content type and the row
 * itself, plus a footer item. The ranking functions forward to the "new" ones unchanged. A row
 * turns a StoreRankingListItem into a ListItemBookModel. Its buttons are chosen from the item's
 * primary and secondary button types, and the model is handed to ListItemBook. Both the key and
 * the row read items[index], so they must be given the same list the lazy list is indexing. A tap
 * on the row itself goes through debouncingOnClick, and every callback receives the item and its
 * position.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.text.NumberFormat
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainText
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainTextColor
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.ListItemBookTitle
import jp.quatenex.linemanga.android.data.ListItemBookTitleEllipsize
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBook
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

// The row pieces StoreRankingListContent adds for each genre type. Both types show the same book row:
// a tap on the row is onItemClick, the primary (read/buy) button onPrimaryActionClick, the secondary
// (sample) button onSecondaryActionClick and the option menu onOptionMenuClick. Keys stay unique when a book
// comes again on a later page.

internal fun bookNewListKey(index: Int, items: List<StoreRankingListItem>): Any = "$index:${items[index].book.id}"

/**
 * Every position gets the same content type, so any row's composition can be reused for any other
 * row.
 */
internal fun bookNewListContentType(items: List<StoreRankingListItem>): (Int) -> Any? = { StoreRankingListItem::class }

internal fun bookNewListItemContent(
    context: Context,
    listType: List<StoreRankingListItem>,
    items: List<StoreRankingListItem>,
    onSecondaryActionClick: (StoreRankingListItem, Int) -> Unit,
    onPrimaryActionClick: (StoreRankingListItem, Int) -> Unit,
    onOptionMenuClick: (StoreRankingListItem, Int) -> Unit,
    onItemClick: (StoreRankingListItem, Int) -> Unit,
    showOptionMenu: Boolean,
): @Composable LazyItemScope.(Int) -> Unit = { position ->
    val item = items[position]
    val book = item.book
    val rowModel = ListItemBookModel(
        id = book.id ?: "",
        title = ListItemBookTitle(book.name ?: "", ListItemBookTitleEllipsize.MIDDLE),
        thumbnail = ListItemBookThumbnail(book.thumbnails ?: Thumbnails(null, null, null, null, null, null, null)),
        showGarriFenCoinBack = item.isGarriFenCoinBack,
        showOptionMenu = showOptionMenu,
        primaryActionButton = when (item.primaryActionButtonType) {
            // While the book downloads, the button shows only the downloading text, with no coin
            // icon.
            StoreRankingListPrimaryActionButtonType.DOWNLOADING ->
                ListItemBookPrimaryActionButton(showCoinIcon = false, plainText = context.getString(R.string.downloading))
            // A readable book gets the read text, also without a coin icon.
            StoreRankingListPrimaryActionButtonType.READ ->
                ListItemBookPrimaryActionButton(showCoinIcon = false, plainText = context.getString(R.string.read))
            // The selling price is grouped with the default locale's NumberFormat. The regular
            // price is struck through only when it differs from the selling price. For example,
            // regular 500 and selling 400 give a struck "500" beside "400", while equal prices
            // give no struck text.
            StoreRankingListPrimaryActionButtonType.BUY -> ListItemBookPrimaryActionButton(
                showCoinIcon = true,
                strikeThroughText = book.regularPrice.takeIf { it != book.sellingPrice }?.let { NumberFormat.getInstance().format(it) },
                plainText = NumberFormat.getInstance().format(book.sellingPrice),
            )
            // NOTHING passes null, so the model carries no primary button.
            StoreRankingListPrimaryActionButtonType.NOTHING -> null
        },
        secondaryActionButton = when (item.secondaryActionButtonType) {
            // The sample button has only a main text: the browse string in black.
            StoreRankingListSecondaryActionButtonType.READ_SAMPLE -> ListItemBookSecondaryActionButton(
                ListItemBookSecondaryActionButtonMainText(
                    context.getString(R.string.browse),
                    ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                )
            )
            // NOTHING passes null, so the model carries no secondary button.
            StoreRankingListSecondaryActionButtonType.NOTHING -> null
        },
        showDivider = true,
    )
    ListItemBook(
        rowModel,
        Modifier.debouncingOnClick({ onItemClick(item, position) }, true),
        onPrimaryActionButtonClick = { onPrimaryActionClick(item, position) },
        onSecondaryActionButtonClick = { onSecondaryActionClick(item, position) },
        onOptionMenuClick = { onOptionMenuClick(item, position) },
    )
}

/**
 * Ranking keys use the same index:id form. The same book at positions 3 and 27 gets "3:abc" and
 * "27:abc", and a book with a null id gives "3:null".
 */
internal fun bookRankingListKey(index: Int, items: List<StoreRankingListItem>): Any = bookNewListKey(index, items)

/**
 * Ranking rows share the single content type of the "new" rows.
 */
internal fun bookRankingListContentType(items: List<StoreRankingListItem>): (Int) -> Any? = bookNewListContentType(items)

/**
 * Every argument is passed on in the same order, so a ranking row is built exactly as a "new" row.
 */
internal fun bookRankingListItemContent(
    context: Context,
    listType: List<StoreRankingListItem>,
    items: List<StoreRankingListItem>,
    onSecondaryActionClick: (StoreRankingListItem, Int) -> Unit,
    onPrimaryActionClick: (StoreRankingListItem, Int) -> Unit,
    onOptionMenuClick: (StoreRankingListItem, Int) -> Unit,
    onItemClick: (StoreRankingListItem, Int) -> Unit,
    showOptionMenu: Boolean,
) = bookNewListItemContent(context, listType, items, onSecondaryActionClick, onPrimaryActionClick, onOptionMenuClick, onItemClick, showOptionMenu)

// The "more" footer asks for the next page when it comes into view.
internal fun storeRankingListFooter(onMoreClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    LoadMoreItem(onMoreClick)
}
