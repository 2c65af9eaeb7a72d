/*
 * Shows banners in a horizontal pager that loops and auto-advances. The list is padded with the
 * last banner in front and the first behind, and settling on either copy jumps without animation
 * to the matching real page. After five idle seconds while resumed, a counter bump triggers a
 * one-page animated scroll, and that scroll's state change restarts the timer.
 */
package jp.quatenex.linemanga.android.feature_original.periodic.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.banner.BannerPageChangeObserver
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import kotlinx.coroutines.delay

@Composable
fun DraveRioBannerPager(
    bannerList: List<BannerData>,
    onBannerTapped: (BannerData, Int) -> Unit,
    sendBannerImp: (BannerData, Int) -> Unit,
) {
    // Extra pages at both ends let the pager wrap around
    val dataList =
        listOfNotNull(bannerList.lastOrNull()) + bannerList + listOfNotNull(bannerList.firstOrNull())
    val actualBannersSize = bannerList.size
    val listPageCount = dataList.size
    // With [A,B,C], dataList is [C,A,B,C,A] and the start page is 5/2 = 2, which shows B.
    val listPageDefaultIndex = dataList.size / 2

    val pagerState = rememberPagerState(listPageDefaultIndex) { listPageCount }

    val isPageScrolling = pagerState.isScrollInProgress
    // whenever scroll/drag inprogress, "reset" the value and start debounce again
    var restartTimer by remember { mutableIntStateOf(0) }

    val owner = LocalLifecycleOwner.current

    HorizontalPager(state = pagerState) { index ->
        val bannerData = dataList[index]

        NetworkImage(
            url = bannerData.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .debouncingOnClick(
                    remember(onBannerTapped, bannerData, index, actualBannersSize) {
                        { onBannerTapped(bannerData, (index - 1 + actualBannersSize) % actualBannersSize) }
                    },
                    true,
                ),
            contentScale = ContentScale.FillWidth
        )
    }

    // Keyed on the scroll flag, so each scroll start or end cancels the pending delay; the block
    // runs again on every return to RESUMED.
    LaunchedEffect(isPageScrolling) {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (!isPageScrolling) {
                delay(5000L)
                restartTimer++
            }
        }
    }

    LaunchedEffect(restartTimer) {
        runCatching {
            // Skips the initial value 0 so nothing moves on first composition.
            if (restartTimer > 0) {
                val nextPageIndex = pagerState.currentPage + 1
                if (nextPageIndex <= pagerState.pageCount) {
                    pagerState.animateScrollToPage(nextPageIndex)
                }
            }
        }
    }

    if (pagerState.currentPage == 0 && !pagerState.isScrollInProgress) {
        LaunchedEffect(Unit) {
            // Settled on the leading copy of the last banner, so jump to the real last banner at
            // lastIndex - 1.
            pagerState.scrollToPage(dataList.lastIndex - 1)
        }
    }

    if (pagerState.currentPage == dataList.lastIndex && !pagerState.isScrollInProgress) {
        LaunchedEffect(Unit) {
            // Settled on the trailing copy of the first banner, so jump to the real first banner.
            pagerState.scrollToPage(1)
        }
    }

    if (bannerList.isNotEmpty()) {
        // Keyed on owner, so if the owner changes the observer moves from the old lifecycle to the
        // new one.
        DisposableEffect(owner) {
            val observer = BannerPageChangeObserver(pagerState, actualBannersSize, bannerList, sendBannerImp)
            owner.lifecycle.addObserver(observer)
            onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }
    }
}
