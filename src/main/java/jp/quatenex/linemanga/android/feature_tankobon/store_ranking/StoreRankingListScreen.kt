package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.text.NumberFormat
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainText
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainTextColor
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.ListItemBookTitle
import jp.quatenex.linemanga.android.data.ListItemBookTitleEllipsize
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBook
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import kotlinx.coroutines.launch

/**
 * One page of the book ranking: the ranked books of [genre] as list rows, loaded page by page.
 * Events are handled one at a time, like the grid page.
 */
@Composable
fun StoreRankingListScreen(
    model: StoreRankingListViewModel2,
    genre: RankingGenre,
    genreType: StoreRankingListGenreType,
    listener: StoreRankingListScreenListener,
) {
    val uiState by model.uiState.collectAsStateWithLifecycle(StoreRankingListUiState())
    val listState = uiState.lazyListState
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    when (val event = uiState.events.firstOrNull()) {
        is StoreRankingListEvent.Error -> {
            listener.onError(event.throwable)
            model.removeEvent(event)
        }
        StoreRankingListEvent.NetworkError -> {
            listener.onRetry()
            model.removeEvent(event)
        }
        StoreRankingListEvent.ScrollToListTop -> {
            scope.launch { listState.animateScrollToItem(0) }
            model.removeEvent(event)
        }
        null -> {}
    }

    // The first page is loaded once; a page already loaded is kept when the screen comes back.
    LaunchedEffect(Unit) {
        if (model.loadingState == StoreRankingListLoadingState.INITIAL) {
            model.loadItems(genreType, genre, model.currentPage)
        }
    }

    // Button states are recomputed when the screen resumes, e.g. after a purchase or download.
    DisposableEffect(lifecycleOwner) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME && model.loadingState == StoreRankingListLoadingState.LOADED) {
                model.updateItemListStatus()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val items = uiState.listItems
    if (items == null) {
        StoreRankingListSkeleton()
        return
    }
    LaunchedEffect(items.size) {
        if (items.isNotEmpty()) listener.onBooksLoaded(0, items.size - 1, items.map { it.book })
    }
    val context = LocalContext.current
    LazyColumn(state = listState) {
        itemsIndexed(items) { position, item ->
            val book = item.book
            val rowModel = ListItemBookModel(
                id = book.id ?: "",
                title = ListItemBookTitle(book.name ?: "", ListItemBookTitleEllipsize.MIDDLE),
                thumbnail = ListItemBookThumbnail(book.thumbnails ?: Thumbnails(null, null, null, null, null, null, null)),
                showGarriFenCoinBack = item.isGarriFenCoinBack,
                showOptionMenu = false,
                primaryActionButton = when (item.primaryActionButtonType) {
                    StoreRankingListPrimaryActionButtonType.DOWNLOADING ->
                        ListItemBookPrimaryActionButton(showCoinIcon = false, plainText = context.getString(R.string.downloading))
                    StoreRankingListPrimaryActionButtonType.READ ->
                        ListItemBookPrimaryActionButton(showCoinIcon = false, plainText = context.getString(R.string.read))
                    StoreRankingListPrimaryActionButtonType.BUY -> ListItemBookPrimaryActionButton(
                        showCoinIcon = true,
                        strikeThroughText = book.regularPrice.takeIf { it != book.sellingPrice }?.let { NumberFormat.getInstance().format(it) },
                        plainText = NumberFormat.getInstance().format(book.sellingPrice),
                    )
                    StoreRankingListPrimaryActionButtonType.NOTHING -> null
                },
                secondaryActionButton = when (item.secondaryActionButtonType) {
                    StoreRankingListSecondaryActionButtonType.READ_SAMPLE -> ListItemBookSecondaryActionButton(
                        ListItemBookSecondaryActionButtonMainText(
                            context.getString(R.string.browse),
                            ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                        )
                    )
                    StoreRankingListSecondaryActionButtonType.NOTHING -> null
                },
                showDivider = true,
            )
            ListItemBook(
                rowModel,
                Modifier.debouncingOnClick({ listener.onBookItemClick(position, book) }, true),
                onPrimaryActionButtonClick = { listener.onPrimaryActionClick(position, book) },
                onSecondaryActionButtonClick = { listener.onSecondaryActionClick(position, book) },
                onOptionMenuClick = { listener.onBookDetailClick(position, book) },
            )
        }
        if (uiState.canLoadMore) {
            item { LoadMoreItem { model.loadItems(genreType, genre, model.currentPage) } }
        }
    }
}
