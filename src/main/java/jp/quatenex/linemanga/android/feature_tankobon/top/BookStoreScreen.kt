/*
 * Renders the book store top screen: a header above a lazy grid of store items for the selected
 * gender, with an optional bottom notification and a loading overlay. BookStoreScreen collects the
 * view model's UI state and passes the selected gender's item list down to BookStoreContent.
 * BookStoreContent stacks the header over StoreTopGridList, and StoreTopItemView picks a
 * composable for each item type. One-shot events queued in the state are handled one at a time and
 * then removed from the view model's mutable state. The visible range is reported back to the view
 * model when scrolling starts and when the screen pauses.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.parsedBackgroundColor
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_tankobon.storeTopBanner
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.SubscribedNewBookPager
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.compose.component.FixedNotification
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.isScrollingUp
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.resolveText
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun BookStoreScreen(
    model: BookStoreViewModel2 = viewModel(),
    navigateToMyMenu: () -> Unit,
    onNavigate: (BookStoreViewModel2.NavigateEvent) -> Unit,
    onNotificationTapped: (NotificationListResponse.Notification) -> Unit,
    onNotificationClosed: (NotificationListResponse.Notification) -> Unit,
    onError: (Throwable) -> Unit
) {
    // The default BookStoreUiState is what the screen shows until the flow emits its first value.
    val state2 = model.uiState.collectAsStateWithLifecycle(BookStoreViewModel2.BookStoreUiState())
    val s: BookStoreViewModel2.BookStoreUiState = state2.value

    val gridState: LazyGridState = rememberLazyGridState()

    Box(modifier = Modifier) {
        val gender = s.selectedGender
        val hasBadge = s.hasMyMenuNewBadge
        // The item map is keyed by gender. A missing key, including a null selectedGender with no
        // null entry, gives an empty list, so the grid shows no items.
        val current = s.itemList[s.selectedGender].orEmpty()

        BookStoreContent(
            state = gridState,
            list = current,
            gender = gender,
            hasMyMenuNewBadge = hasBadge,
            navigateToMyMenu = navigateToMyMenu,
            onGenreSelected = { g -> model.onGenreSelected(g) },
            onItemClick = model::onItemClick,
            onPagerItemClick = model::onPagerItemClick,
            onVisibleItemsChanged = model::onScrolledOrStopped,
            onPagerItemScrolled = model::onPagerItemScrolled
        )

        val notification = s.unreadNotification
        if (notification != null) {
            // The notification stays in composition while it exists, and its visibility follows
            // whether the grid is scrolling up.
            val show = gridState.isScrollingUp()
            // Its 56dp bottom padding is the same value as the grid's bottom content padding.
            FixedNotification(
                notification,
                Modifier
                    .height(96.dp)
                    .align(Alignment.BottomStart)
                    .padding(bottom = 56.dp),
                onNotificationTapped,
                { onNotificationClosed(it) },
                show
            )
        }
    }
    if (s.isLoading) {
        LoadingContent()
    }

    // 単発イベントの消費
    val coroutineScope = rememberCoroutineScope()
    // Only the head of the queue is handled in each composition. Removing it changes the state,
    // and the recomposition that follows handles the next event. For example, events [A, B] become
    // [B] after A is handled, then B is handled on the next pass.
    val e = s.events.firstOrNull()
    if (e != null) {
        // Any other event type does nothing here but is still removed below, so it never blocks
        // the queue.
        when (e) {
            is BookStoreViewModel2.NavigateEvent -> onNavigate(e)
            is BookStoreViewModel2.UiEvent.ScrollToTop -> coroutineScope.launch { gridState.scrollToItem(0) }
            is BookStoreViewModel2.UiEvent.ShowError -> onError(e.throwable)
            else -> {}
        }
        // 消費
        val remaining = model.mutableUiState.value.events.filter { it != e }
        model.mutableUiState.update { st -> st.copy(events = remaining) }
    }
}

/**
 * The header gets Gender.UNKNOWN when no gender is selected, while the grid shows whatever list
 * the caller gives it.
 */
@Composable
fun BookStoreContent(
    state: LazyGridState,
    list: List<StoreTopItem>,
    gender: Gender?,
    hasMyMenuNewBadge: Boolean,
    navigateToMyMenu: () -> Unit,
    onGenreSelected: (Gender) -> Unit,
    onItemClick: (StoreTopItem) -> Unit,
    onPagerItemClick: (StoreTopItem, Int) -> Unit,
    onVisibleItemsChanged: (Int, Int, Boolean) -> Unit,
    onPagerItemScrolled: (StoreTopItem, Int, Int) -> Unit
) {

    // There is one page per entry in GenderList.genders, and the page count is read through the
    // lambda when needed.
    val pagerState = rememberPagerState(
        pageCount = { GenderList.genders.size }
    )
    // Reading this in composition makes the header recompose when the list moves away from or back
    // to its top.
    val canScrollBackward = state.canScrollBackward  // リストがこれ以上上にスクロールできるか

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // ヘッダー（スクロール領域の外）
        BookStoreHeader(
            canScrollBackward,
            hasMyMenuNewBadge,
            gender ?: Gender.UNKNOWN,
            Modifier.fillMaxWidth(),
            navigateToMyMenu,
            { onGenreSelected(it) }
        )

        StoreTopGridList(
            list = list,
            state = state,
            onItemClick = onItemClick,
            onPagerItemClick = onPagerItemClick,
            onVisibleItemsChanged = onVisibleItemsChanged,
            onPagerItemScrolled = onPagerItemScrolled
        )
    }

    // 選択された性別のページへ移動
    LaunchedEffect(gender) {
        // indexOf gives -1 when gender, including null, is not in GenderList.genders. The effect
        // runs again each time gender changes.
        val index = GenderList.genders.indexOf(gender)
        pagerState.scrollToPage(index)
    }
}

@Composable
fun StoreTopGridList(
    list: List<StoreTopItem>,
    state: LazyGridState,
    onItemClick: (StoreTopItem) -> Unit,
    onPagerItemClick: (StoreTopItem, Int) -> Unit,
    onVisibleItemsChanged: (Int, Int, Boolean) -> Unit,
    onPagerItemScrolled: (StoreTopItem, Int, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Tablets get 5 columns and other devices get 3. The span lambda below uses the same count for
    // full-row items.
    val isTv = LocalContext.current.isTablet
    val columns = if (isTv) 5 else 3
    val padding = Constant.getPadding(LocalContext.current)
    // It is remembered so its stored time survives recomposition and stays shared with the scroll
    // collector below.
    val responseChecker = remember { CheckIntervalBoolean() }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(start = padding, end = padding, bottom = 56.dp),
        horizontalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current)),
    ) {
        // Items are keyed by position, so after a list change a slot keeps its state by index, not
        // by item. GridThumbItem takes one cell and every other type takes a full row. With 3
        // columns, a section title fills one row and three thumbnails fill the next. contentType
        // uses the item class so only items of the same kind reuse each other's compositions.
        itemsIndexed(
            items = list,
            key = { index, _ -> index },
            span = { _, item -> if (item is StoreTopItem.GridThumbItem) GridItemSpan(1) else GridItemSpan(columns) },
            contentType = { _, item -> item::class.java }
        ) { _, item ->
            StoreTopItemView(
                item = item,
                onItemClick = onItemClick,
                onPagerItemClick = onPagerItemClick,
                onPagerItemScrolled = { i, cnt -> onPagerItemScrolled(item, i, cnt) }
            )
        }
    }

    // スクロール中は一定間隔ごとに可視範囲を通知
    LaunchedEffect(state) {
        // snapshotFlow emits only when the flag changes, so each scroll gives one true and one
        // false. A report happens when scrolling starts and isWithinInterval() is false, and the
        // stop updates the access time used for that check.
        snapshotFlow { state.isScrollInProgress }
            .collect { scrolling ->
                if (scrolling && !responseChecker.isWithinInterval()) {
                    reportVisibleRange(state, false, onVisibleItemsChanged)
                } else if (!scrolling) {
                    responseChecker.updateAccessTime()
                }
            }
    }

    // On pause the range is reported with isStopped set to true, whatever the scroll state or
    // interval.
    ObserveLifecycleEvent { event ->
        // 画面離脱時に現在の可視範囲を通知
        if (event == Lifecycle.Event.ON_PAUSE) {
            reportVisibleRange(state, true, onVisibleItemsChanged)
        }
    }

}

@Composable
fun StoreTopItemView(
    item: StoreTopItem,
    onItemClick: (StoreTopItem) -> Unit,
    onPagerItemClick: (StoreTopItem, Int) -> Unit,
    onPagerItemScrolled: (Int, Int) -> Unit,
    modifier: Modifier = Modifier
) {

    val padding = Constant.getPadding(LocalContext.current)
    // グリッドの左右パディング分だけ横幅を広げる
    val baseModifier = Modifier
        .layout { measurable, constraints ->
            val extra = (padding * 2).roundToPx()
            // Full-row items are measured wider by both side paddings of the grid. For example,
            // 16dp padding adds 32dp converted to px. Because the result is wider than the
            // constraints allow, Compose centers it, so it reaches past the content padding on
            // both sides.
            val placeable = measurable.measure(constraints.copy(maxWidth = constraints.maxWidth + extra))
            layout(placeable.width, placeable.height) { placeable.place(0, 0) }
        }
        .then(modifier)

    when (item) {
        // バナー（横スクロール）
        is StoreTopItem.BannerItem -> storeTopBanner(item, onPagerItemClick, onPagerItemScrolled, baseModifier)

        // セクションタイトル
        is StoreTopItem.SectionTitle -> {
            SectionTitle(
                item.title.resolveText(LocalContext.current),
                baseModifier.debouncingOnClick({ onItemClick(item) }, true),
                item.hasLink
            )
        }

        // 購読中の新刊ページャー
        is StoreTopItem.SubscribedNewBookItem -> SubscribedNewBookPager(
            item.itemList,
            { index -> onPagerItemClick(item, index) },
            onPagerItemScrolled,
            baseModifier
        )

        // 通常のサムネイル
        is StoreTopItem.GridThumbItem -> {
            // Thumbnails use the plain modifier rather than baseModifier, so they keep their cell
            // width instead of being widened.
            GridThumbItemView(item, modifier.debouncingOnClick({ onItemClick(item) }, true))
        }

        // 上下の余白
        is StoreTopItem.TopMarginItem -> Spacer(modifier = Modifier.height(10.dp))
        is StoreTopItem.BottomMarginItem -> Spacer(modifier = Modifier.height(52.dp))
    }
}

@Composable
fun GridThumbItemView(
    item: StoreTopItem.GridThumbItem,
    modifier: Modifier
) {
    // A null ranking draws the plain thumbnail set with its title badge. Otherwise the ranking
    // variant is drawn, which takes the whole thumbnails object instead of one URL.
    if (item.ranking == null) {
        GridThumbnailSet(
            modifier = modifier,
            title = item.title,
            badgeResId = item.titleBadge.drawableResId,
            subtitle = item.description.resolveText(LocalContext.current),
            showOriginal = item.isDescriptionHighlighted,
            thumbnailUrl = item.thumbnails.representative?.url,
            tintColor = item.thumbnails.parsedBackgroundColor()
        )
    } else {
        GridRankingThumbnailSet(
            modifier = modifier,
            title = item.title,
            subtitle = item.description.resolveText(LocalContext.current),
            isSubtitleHighlighted = item.isDescriptionHighlighted,
            thumbnails = item.thumbnails,
            tint = item.thumbnails.parsedBackgroundColor(),
            ranking = item.ranking
        )
    }
}

/** 先頭の可視アイテムと、下端まで表示されている最後のアイテムを通知する */
fun reportVisibleRange(
    state: LazyGridState,
    isStopped: Boolean,
    onVisibleItemsChanged: (Int, Int, Boolean) -> Unit
) {
    val first = state.firstVisibleItemIndex
    // An item counts only if its bottom edge is at or above the viewport end. With
    // viewportEndOffset 1000, an item at y 900 with height 150 ends at 1050 and is skipped, while
    // one ending at 880 is chosen.
    val lastFullyVisible = state.layoutInfo.visibleItemsInfo.lastOrNull {
        it.offset.y + it.size.height <= state.layoutInfo.viewportEndOffset
    }
    // If no visible item is fully shown, for example one tall item covering the viewport, the
    // first visible index is reported as both ends.
    val last = lastFullyVisible?.index ?: state.firstVisibleItemIndex
    onVisibleItemsChanged(first, last, isStopped)
}
