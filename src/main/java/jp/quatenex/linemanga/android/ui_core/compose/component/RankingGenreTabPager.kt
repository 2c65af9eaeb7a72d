/*
 * Shows an endless horizontal row of genre tabs above a pager whose page list has one extra
 * wrap-around page at each end, and keeps both in step with the caller's selected index. An effect
 * keyed on currentIndex centers the matching tab and animates the pager to that genre's page. When
 * the pager settles on an edge page, it jumps without animation to the real page at the other end.
 * Page changes are mapped back to genre indices and reported through onChangePageIndex.
 * nextPageIndex holds back pages that are only passed through after a tab tap.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText07
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import kotlin.reflect.KFunction1
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
internal fun RankingGenreTabPager(
    genreList: List<RankingGenre>,
    currentIndex: Int,
    onChangePageIndex: (Int) -> Unit,
    loopPager: @Composable (getOriginalIndex: KFunction1<@ParameterName("index") Int, Int>, pagerState: PagerState) -> Unit
) {
    // Starts near the middle of the Int.MAX_VALUE tab items, rounded down to a multiple of the
    // genre count, so the first visible index modulo size equals currentIndex. With 5 genres,
    // 1073741823 % 5 = 3 gives 1073741820 + currentIndex. genreList must not be empty, or this
    // divides by zero.
    val tabListState = rememberLazyListState(initialFirstVisibleItemIndex = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % genreList.size + currentIndex)
    // 先頭に最後の要素、末尾に最初の要素を加えてループ表示用のリストを作る
    val scrollableExpandedList = remember {
        val head = listOf(genreList.first())
        val tail = listOf(genreList.last())
        // Genres [A,B,C] become [C,A,B,C,A], so page p shows genre p-1. Built once without keys,
        // so later changes to genreList do not rebuild it.
        ScrollableExpandedListData(
            ArrayList<Any>(tail + (genreList + head)),
            (tail + head).size
        )
    }
    // The +1 skips the leading wrap-around page.
    val pagerState = rememberPagerState(
        initialPage = currentIndex + 1,
    ) {
        scrollableExpandedList.size
    }
    val coroutineScope = rememberCoroutineScope()

    // True until the first centering. The first centering jumps, and later ones animate.
    var isTabReady by remember {
        mutableStateOf(true)
    }

    // Genre index chosen by a tab tap that the pager has not reached yet. null means no tap is
    // pending.
    var nextPageIndex by remember {
        mutableStateOf<Int?>(null)
    }

    // Both jobs run in the composition's scope rather than the effect's, so a later currentIndex
    // change does not cancel them.
    LaunchedEffect(currentIndex) {
        coroutineScope.launch {
            while (true) {
                val info = tabListState.layoutInfo.visibleItemsInfo.firstOrNull {
                    if (it.index % genreList.size == currentIndex) {
                        true
                    } else {
                        false
                    }
                }
                if (info != null) {
                    // Distance from the tab's center to the viewport's center. For example, an
                    // offset of 300, a size of 100 and a viewport end of 400 give 300+50-200 = 150
                    // pixels to scroll.
                    val offset = info.offset + (info.size / 2) - tabListState.layoutInfo.viewportEndOffset / 2
                    if (isTabReady) {
                        tabListState.scrollBy(offset.toFloat())
                        isTabReady = false
                        break
                    }

                    tabListState.animateScrollBy(offset.toFloat())
                    break
                } else {
                    // When no copy of the target tab is visible, it jumps so that a copy becomes
                    // the first visible item, then loops to center it. For example, first visible
                    // 1073741820 (genre 0) with target 3 scrolls to 1073741823.
                    genreList.indices.first {
                        (tabListState.firstVisibleItemIndex + it) % genreList.size == currentIndex
                    }.let {
                        tabListState.scrollToItem(tabListState.firstVisibleItemIndex + it)
                    }
                }
            }
        }

        coroutineScope.launch {
            // With 3 genres the pages are 0..4. From page 1, moving to the last genre animates
            // back to page 0. From page 3, moving to genre 0 animates forward to page 4. Either
            // way the move looks like one step.
            when (pagerState.currentPage) {
                // 無限スクロールの始点・終点なので何もしない
                0, scrollableExpandedList.lastIndex -> {}
                // 最後のジャンルへ移る場合は先頭のループ用ページへ移動
                1 -> {
                    if (currentIndex == genreList.lastIndex) {
                        pagerState.animateScrollToPage(0)
                        return@launch
                    }

                    pagerState.animateScrollToPage(currentIndex + 1)
                }
                // 最初のジャンルへ移る場合は末尾のループ用ページへ移動
                scrollableExpandedList.lastIndex - 1 -> {
                    if (currentIndex == 0) {
                        pagerState.animateScrollToPage(scrollableExpandedList.lastIndex)
                        return@launch
                    }

                    pagerState.animateScrollToPage(currentIndex + 1)
                }
                else -> {
                    pagerState.animateScrollToPage(currentIndex + 1)
                }
            }
        }
    }

    // Once the pager rests on the leading copy, it jumps to the real last-genre page. The effect
    // leaves composition once the condition turns false.
    if (pagerState.currentPage == 0 && !pagerState.isScrollInProgress) {
        LaunchedEffect(Unit) {
            pagerState.scrollToPage(scrollableExpandedList.lastIndex - 1)
        }
    }

    // The trailing copy likewise jumps to page 1, the real first-genre page.
    if (pagerState.currentPage == scrollableExpandedList.lastIndex && !pagerState.isScrollInProgress) {
        LaunchedEffect(Unit) {
            pagerState.scrollToPage(1)
        }
    }

    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { index ->
            index.let {
                when (index) {
                    // collapsedCount is 2 here, so with 3 genres page 0 maps to 4-2 = 2, the last
                    // genre.
                    0 -> scrollableExpandedList.items.lastIndex - scrollableExpandedList.collapsedCount
                    scrollableExpandedList.items.lastIndex -> 0

                    else -> index - 1
                }
            }.let {
                // Reports only when no tap is pending or when the tapped page has been reached.
                // Pages crossed during the animation are not reported.
                if (nextPageIndex == it || nextPageIndex == null) {
                    onChangePageIndex(it)
                    nextPageIndex = null
                }
            }
        }
    }

    // A tap reports the genre at once and records it so the page flow skips the intermediate
    // pages.
    LoopTab(genreList = genreList, listState = tabListState, pageIndex = currentIndex) { index ->
        nextPageIndex = index
        onChangePageIndex(index)
    }
    // Hands the pager state and the expanded list's getOriginalIndex reference to the caller,
    // which draws the pages.
    loopPager(scrollableExpandedList::getOriginalIndex, pagerState)
}

/**
 * Draws the tab row over a bottom divider. Each item shows genre index % size, and it is selected
 * when that equals pageIndex. Tapping the selected tab does nothing.
 */
@Composable
private fun LoopTab(
    genreList: List<RankingGenre>,
    listState: LazyListState,
    pageIndex: Int,
    onPageChanged: (index: Int) -> Unit,
) {
    Box(Modifier.fillMaxWidth()) {
        MangaDivider(modifier = Modifier.align(Alignment.BottomCenter))
        Box(modifier = Modifier.align(Alignment.Center)) {
            LazyRow(
                state = listState
            ) {
                // Int.MAX_VALUE items starting from the middle let the row scroll a long way in
                // either direction.
                items(Int.MAX_VALUE) { index ->
                    val realIndex = index % genreList.size
                    genreList.getOrNull(realIndex)?.let {
                        val selected = realIndex == pageIndex
                        TabItem(text = it.name, selected = selected) {
                            if (!selected) {
                                onPageChanged(realIndex)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a bold, padded tab label at a fixed height. It switches text color on selection and calls
 * onPageChanged on click without a ripple.
 */
@Composable
internal fun TabItem(
    text: String,
    selected: Boolean,
    onPageChanged: () -> Unit
) {
    val selectedColor = MangaText07
    val unselectedColor = MangaText02
    val textColor = if (selected) selectedColor else unselectedColor
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.store_ranking_tab_height))
            .noRippleOnClick { onPageChanged() }
            .drawBehind {
                if (selected) {
                    // The line is drawn half a stroke above the bottom edge so the whole 2dp
                    // underline stays inside the box.
                    val strokeWidth = 2.dp.toPx()
                    drawLine(
                        color = selectedColor,
                        start = Offset(0f, size.height - strokeWidth / 2),
                        end = Offset(size.width, size.height - strokeWidth / 2),
                        strokeWidth = strokeWidth
                    )
                }
            },
        contentAlignment = Alignment.Center
    ) {
        LMText(
            text = text,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
            color = textColor,
            fontSize = dimensionResource(R.dimen.sub_tab_bar_text_size).dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}
