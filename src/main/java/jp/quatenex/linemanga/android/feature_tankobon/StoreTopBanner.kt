package jp.quatenex.linemanga.android.feature_tankobon

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loop-enabled banner pager
 *
 * @param bannerItem BannerItem to display
 * @param pageWidth width of each page
 * @param onPagerItemClick Callback when an item is clicked
 * @param onPagerScrolled Called with the index of the current item whenever the current page changes while auto-scroll is enabled
 * @param modifier modifier to apply to the Pager
 * @param pageSpacing spacing between pages
 * @param startPadding padding for the start of the first page
 * @param autoScrollIntervalMs interval in ms between auto-scroll, 0 to disable auto-scroll
 */
@Composable
@JvmName("StoreTopBanner")
fun StoreTopBanner(
    bannerItem: StoreTopItem.BannerItem,
    pageWidth: Dp,
    onPagerItemClick: (Int) -> Unit,
    onPagerScrolled: (Int) -> Unit,
    modifier: Modifier,
    pageSpacing: Dp,
    startPadding: Dp,
    autoScrollIntervalMs: Long,
) {
    // Each real item is repeated 400 times to fake an endless loop; e.g. 3 items give 1200 pages.
    // The list must not be empty, because indices are taken modulo its size.
    val pageCount = bannerItem.itemList.size * 400
    // Starting at the midpoint lets the user swipe both ways for about 200 full cycles. pageCount
    // / 2 is size * 200, a multiple of the size, so the first item always shows first.
    val pagerState = rememberPagerState(initialPage = pageCount / 2) { pageCount }
    // With an interval of 0 or less, no effect runs, so onPagerScrolled is never called.
    if (autoScrollIntervalMs > 0) {
        // Keyed on the current page, so any page change, manual or automatic, cancels the running
        // loop and restarts the full interval.
        LaunchedEffect(key1 = pagerState.currentPage) {
            // Reports the real item index, not the virtual page index.
            onPagerScrolled(pagerState.currentPage % bannerItem.itemList.size)
            launch {
                while (true) {
                    delay(autoScrollIntervalMs)
                    // The scroll animation itself changes currentPage and so cancels this effect
                    // mid-scroll; NonCancellable lets the animation finish instead of stopping
                    // between pages.
                    withContext(NonCancellable) {
                        // only scroll while the next page stays within the page range
                        if (pagerState.currentPage + 1 in 0..pageCount) {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = startPadding),
        pageSize = PageSize.Fixed(pageWidth),
        pageSpacing = pageSpacing,
    ) { index ->
        val realIndex = index % bannerItem.itemList.size
        // Guard on the modulo result before indexing the list.
        if (realIndex in bannerItem.itemList.indices) {
            val bannerData = bannerItem.itemList[realIndex]

            // An item without an image URL gets the bundled placeholder and no click handler.
            if (bannerData.imageUrl.isEmpty()) {
                Image(
                    painter = painterResource(R.drawable.home_store_default_thumbnail),
                    contentDescription = "default thumbnail",
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Falls back to -1 when the item's background color cannot be parsed.
                val backgroundColor = ThumbnailUtils.parseColorOrDefault(
                    -1,
                    bannerData.backgroundColor
                )
                // Remembered per real index so the click lambda stays stable across recompositions
                // of this page.
                val onPagerItemClickWithIndex = remember(onPagerItemClick, realIndex) {
                    { onPagerItemClick(realIndex) }
                }

                NetworkImage(
                    url = bannerData.imageUrl,
                    modifier = Modifier.fillMaxSize()
                        .debouncingOnClick(onPagerItemClickWithIndex, true),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    placeholderColor = backgroundColor
                )
            }
        }
    }
}

/**
 * Main banner composable that routes to either top banner (full-width) or event banner (cards)
 *
 * @param item BannerItem containing banner data and display type
 * @param onPagerItemClick Callback when an item is clicked (provides item and index)
 * @param onPagerScrolled Callback when pager scrolls to a new page
 * @param modifier Modifier to be applied to the banner
 */
@Composable
fun storeTopBanner(
    item: StoreTopItem.BannerItem,
    onPagerItemClick: (StoreTopItem, Int) -> Unit,
    onPagerScrolled: (Int, Int) -> Unit,
    modifier: Modifier,
) {
    // Only the top banner requires a non-empty list; the event banner handles zero items as a
    // pager with no pages.
    if (item.isTopBanner) {
        if (item.itemList.isNotEmpty()) {
            // Full-width top banner with aspect ratio
            val onTopBannerScrolled = remember(onPagerScrolled) { { page: Int -> onPagerScrolled(page, 0) } }
            storeTopBigBanner(item, onPagerItemClick, onTopBannerScrolled, modifier)
        }
    } else {
        // Event banner with card layout
        val onEventBannerScrolled = remember(onPagerScrolled) {
            { currentPage: Int, lastVisiblePage: Int -> onPagerScrolled(currentPage, lastVisiblePage) }
        }
        storeTopEventBanner(item, onPagerItemClick, onEventBannerScrolled, modifier)
    }
}

/**
 * Full-width top banner whose height is 1.29239 times the page width
 *
 * @param item BannerItem containing banner data
 * @param onItemClick Callback when an item is clicked (provides item and index)
 * @param onPagerScrolled Callback when pager scrolls to a new page
 * @param modifier Modifier to be applied to the banner
 */
@Composable
fun storeTopBigBanner(
    item: StoreTopItem.BannerItem,
    onItemClick: (StoreTopItem, Int) -> Unit,
    onPagerScrolled: (Int) -> Unit,
    modifier: Modifier
) {
    val startPadding = dimensionResource(R.dimen.store_top_banner_pager_padding)
    // Height is width × 1.29239; e.g. a 360dp screen with 16dp padding gives 328dp width and about
    // 423.9dp height.
    val ratio = 1.29239f
    val configuration = LocalConfiguration.current
    // Padding is removed from both sides, so one page fills the width between them.
    val screenWidth = configuration.screenWidthDp.dp - startPadding * 2
    val itemPadding = dimensionResource(R.dimen.banner_view_pager_margin)
    val pageWidth = screenWidth
    val itemHeight = screenWidth.times(ratio)
    // The 7dp bottom padding is taken out of itemHeight, not added to it.
    val modifier = modifier.height(itemHeight)
        .padding(bottom = 7.dp)
    val onPagerItemClickWithIndex = remember(onItemClick, item) { { idx: Int -> onItemClick(item, idx) } }
    // Auto-scroll is off here, so the pager never calls onPagerScrolled for the top banner.
    StoreTopBanner(
        bannerItem = item,
        pageWidth = pageWidth,
        onPagerItemClick = onPagerItemClickWithIndex,
        onPagerScrolled = onPagerScrolled,
        modifier = modifier,
        pageSpacing = itemPadding,
        autoScrollIntervalMs = 0L, // disabled
        startPadding = startPadding,
    )
}

/**
 * Horizontal scrolling event banner with card layout
 *
 * Features:
 * - 2-card display on tablets, 1-card on phones
 * - Supports both network images and default thumbnail fallback
 *
 * @param item BannerItem containing banner data
 * @param onItemClick Callback when an item is clicked (provides item and index)
 * @param onPagerScrolled Callback when pager scrolls to a new page
 * @param modifier Modifier to be applied to the banner
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun storeTopEventBanner(
    item: StoreTopItem.BannerItem,
    onItemClick: (StoreTopItem, Int) -> Unit,
    onPagerScrolled: (Int, Int) -> Unit,
    modifier: Modifier
) {
    // Not looped: the page count equals the item count.
    val pagerState = rememberPagerState { item.itemList.size }

    val margin = Constant.spacing18Dp
    val edgePadding = Constant.getPadding(LocalContext.current)
    val isTablet = LocalContext.current.isTablet()

    // 적용 정책: 폰에서는 1개씩 보여주고, 태블릿에서는 2개씩 보여줌
    val pageSpacing = if (isTablet) 10.dp else 9.dp
    // On tablets, two pages and one spacing fill the padded width; e.g. 800dp with 24dp padding
    // gives (800 - 48 - 10) / 2 = 371dp.
    val pageWidth =
        if (isTablet) ((LocalConfiguration.current.screenWidthDp.dp - edgePadding * 2) - pageSpacing) / 2 else // 2개 노출
            (LocalConfiguration.current.screenWidthDp.dp - edgePadding * 2) // 1개 노출

    // Removes the overscroll effect at the pager's ends.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        HorizontalPager(
            state = pagerState,
            modifier = modifier
                .padding(bottom = 10.dp),
            contentPadding = PaddingValues(start = edgePadding, end = edgePadding),
            pageSize = PageSize.Fixed(pageWidth),
            pageSpacing = pageSpacing
        ) { index ->
            if (index in item.itemList.indices) {
                val bannerData = item.itemList[index]
                if (bannerData.imageUrl.isEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.home_store_default_thumbnail),
                        contentDescription = "default thumbnail",
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    val backgroundColor = ThumbnailUtils.parseColorOrDefault(
                        -1,
                        bannerData.backgroundColor
                    )
                    NetworkImage(
                        url = bannerData.imageUrl,
                        modifier = Modifier
                            .fillMaxSize()
                            .noRippleOnClick(onClick = remember(onItemClick, item, index) { { onItemClick(item, index) } }),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        placeholderColor = backgroundColor
                    )
                }
            }
        }
    }

    // Reports the current page and the last visible page (the second card on tablets)
    LaunchedEffect(pagerState.currentPage) {
        onPagerScrolled(
            pagerState.currentPage,
            if (isTablet) {
                // Not clamped: on the last page this equals the item count.
                pagerState.currentPage + 1
            } else {
                pagerState.currentPage
            },
        )
    }
}
