/*
 * Shows a horizontal pager that loops over items, with optional timed auto-advance. It pads the
 * items with wrapped copies on both sides, and the pager starts in the real middle region. When
 * the pager comes to rest on a padded copy, it jumps silently to the same item in the middle.
 * Auto-advance works in two steps: an idle timer bumps a counter, and each new counter value
 * scrolls one page forward.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import java.util.LinkedList

@Composable
fun LoopingHorizontalPager(
    modifier: Modifier,
    contentPadding: PaddingValues,
    pageSize: PageSize,
    pageCount: Int,
    items: List<Any>,
    repeatCount: Int,
    initialPage: Int,
    delayMillis: Long,
    onBannerPagerChanged: (Int) -> Unit,
    pageContent: @Composable PagerScope.(data: Any, page: Int) -> Unit,
) {
    if (items.isEmpty()) {
        return
    }

    // A value below 1 is raised to 1, so each side always gets at least one padded copy.
    val repeatCount = if (repeatCount < 1) 1 else repeatCount
    // Pads the items on both sides with wrapped-around copies so the pager can loop.
    val list = LinkedList(items)
    // For items [A,B,C] with repeatCount 2, this builds [B,C,A,B,C,A,B], which has size plus twice
    // repeatCount pages.
    for (i in 0 until repeatCount) {
        list.addFirst(items[items.lastIndex - (i % items.size)])
        list.addLast(items[i % items.size])
    }
    val adjustedItems = list.toList()
    // The requested page is shifted by repeatCount, so it points into the real region and not the
    // leading copies.
    val pagerState = rememberPagerState(
        initialPage = (initialPage.coerceIn(0, items.size)) + repeatCount, // Note: Initial page value must be kept within the page count.
        pageCount = { adjustedItems.size }
    )

    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            // The callback gets the page index in the padded list, not the item index.
            onBannerPagerChanged(it)
        }
    }

    val isScrollInProgress = pagerState.isScrollInProgress
    val delayState = remember { mutableIntStateOf(0) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Maps a page of the padded list to the index in items.
    val toLoopIndex: (Int) -> Int = { page -> (page - repeatCount).mod(items.size) }

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        beyondViewportPageCount = pageCount,
    ) { page ->
        pageContent(adjustedItems[page], toLoopIndex(page))
    }

    if (delayMillis > 0) {
        // This restarts whenever scrolling starts or stops. While the screen is resumed and idle,
        // it waits delayMillis and then bumps the counter.
        LaunchedEffect(isScrollInProgress) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!isScrollInProgress) {
                    delay(timeMillis = delayMillis)
                    delayState.intValue += 1
                }
            }
        }

        // Each new counter value animates one page forward. The initial value 0 does nothing.
        LaunchedEffect(delayState.intValue) {
            runCatching {
                if (delayState.intValue > 0) {
                    val nextPage = pagerState.currentPage + 1
                    if (nextPage <= pagerState.pageCount) {
                        pagerState.animateScrollToPage(nextPage)
                    }
                }
            }
        }
    }

    // Example: with 3 items and repeatCount 2, resting on page 5 maps to item index 0 and jumps to
    // page 2.
    if (!pagerState.isScrollInProgress &&
        (pagerState.currentPage < repeatCount || pagerState.currentPage > adjustedItems.lastIndex - repeatCount)
    ) {
        LaunchedEffect(Unit) {
            val page = pagerState.currentPage
            pagerState.scrollToPage(toLoopIndex(page) + repeatCount)
        }
    }
}
