/*
 * Draws the scrolling body of a weekly periodic listing: a banner area on top, then a block as
 * tall as the available height that holds the day tabs over a horizontal pager of grids, with a
 * loading overlay and a notification pinned to the bottom. DraveRioContentBody takes all state and
 * callbacks in its constructor and is drawn by calling invoke with a BoxWithConstraintsScope. The
 * same scrollState scrolls the outer column, feeds the pager's nested scroll connection and
 * decides whether the notification shows. Each settled pager page is reported through
 * onDraveRioTabClick, along with onTabSelected.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioBannerPager
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioTabList
import jp.quatenex.linemanga.android.ui_core.compose.component.FixedNotification
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression
import jp.quatenex.linemanga.android.ui_core.compose.ext.isScrollingUp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Holds no state of its own; every value is read during invoke, so a change needs a new instance
 * for recomposition to pick it up. bottomSpacerHeight is a plain Float that is read as dp further
 * down.
 */
internal class DraveRioContentBody(
    private val scrollState: ScrollState,
    private val context: Context,
    private val topOffset: Dp,
    private val notification: NotificationListResponse.Notification?,
    private val onNotificationClick: (NotificationListResponse.Notification) -> Unit,
    private val onNotificationClose: (NotificationListResponse.Notification) -> Unit,
    private val banners: List<BannerData>?,
    private val campaignId: String,
    private val onBannerClick: (BannerData) -> Unit,
    private val isLoading: Boolean,
    private val selectedTab: DraveRioTabType,
    private val defaultTab: DraveRioTabType,
    private val onTabSelected: (DraveRioTabType) -> Unit,
    private val pagerState: PagerState,
    private val weeklyListByTab: Map<DraveRioTabType, WeeklyListInfo>,
    private val itemCount: Int,
    private val sorting: DraveRioSorting,
    private val onCompletionSortingChanged: (CompletionSorting) -> Unit,
    private val onGenderChanged: (DraveRioGender) -> Unit,
    private val onCheckedChanged: (Boolean) -> Unit,
    private val onPeriodicDataSelected: (PeriodicData) -> Unit,
    private val onLoadMore: () -> Unit,
    private val bottomSpacerHeight: Float,
    private val onPageChanged: (Int, Int, Int) -> Unit,
    private val fallbackTab: DraveRioTabType,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // maxHeight sizes the tab-and-pager block so it has a fixed height inside the vertically
        // scrolling column, which lets the pager's fillMaxHeight resolve.
        val screenHeight = scope.maxHeight
        val isTabletLayout = isTablet(context)

        // The offset comes after verticalScroll, so it only moves the drawn content and leaves the
        // measured size alone. With a topOffset of 56dp the content moves 56dp on phones and 48dp
        // on tablets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .offset(y = if (isTabletLayout) topOffset - 8.dp else topOffset),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null banner list draws nothing here. An empty list draws the bundled default
            // image, and a non-empty list draws the banner pager.
            when {
                banners?.isEmpty() == true -> {
                    Image(
                        painter = painterResource(R.drawable.campaign_banner_default),
                        contentDescription = "default campaign banner placeholder",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }

                banners?.isNotEmpty() == true -> {
                    DraveRioBannerPager(
                        bannerList = banners,
                        onBannerTapped = { banner, _ -> onBannerClick(banner) },
                        sendBannerImp = { _, _ -> }
                    )
                }
            }

            // The Box stacks the loading overlay on top of the tab column below it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(screenHeight),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // selectedTab is the highlighted day of the week, defaultTab the tab shown.
                    DraveRioTabList(
                        dayOfDraveRioTabType = selectedTab,
                        selectedTabType = defaultTab,
                        onTabTapped = onTabSelected,
                    )

                    // The connection wraps the outer scrollState, so vertical drags inside a
                    // page's grid can also move the outer column.
                    val nestedScrollConnection = DraveRioPagerNestedScrollConnection(scrollState)
                    // Keyed on currentPage, so this runs on first composition and again each time
                    // the pager settles on a different page index.
                    LaunchedEffect(pagerState.currentPage) {
                        onDraveRioTabClick(pagerState, onTabSelected)
                    }

                    // One grid state per pager page
                    val lazyGridStates = (0 until pagerState.pageCount).map { rememberLazyGridState() }

                    // This dimension becomes the grid's horizontal padding on every page.
                    val horizontalSpace = dimensionResource(id = R.dimen.search_ranking_grid_list_item_space_horizontal)

                    // Each page gets its own DraveRioPagerContent with a copy of the full
                    // grid-state list and is invoked with the page index. defaultTab goes in as
                    // tabType and fallbackTab as currentTabType.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxHeight()
                            .nestedScroll(nestedScrollConnection),
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        DraveRioPagerContent(
                            gridStates = ArrayList(lazyGridStates),
                            weeklyListInfos = weeklyListByTab,
                            horizontalPadding = horizontalSpace,
                            columnCount = itemCount,
                            tabType = defaultTab,
                            sorting = sorting,
                            onCompletionSortingChanged = onCompletionSortingChanged,
                            onGenderChanged = onGenderChanged,
                            onOriginalFilterChanged = onCheckedChanged,
                            onItemClick = onPeriodicDataSelected,
                            onLoadMore = onLoadMore,
                            bottomSpacerHeight = bottomSpacerHeight.dp,
                            onItemsImpression = onPageChanged,
                            pagerState = pagerState,
                            currentTabType = fallbackTab
                        ).invoke(page)
                    }
                }
                // This is drawn after the column, so it sits on top of it. Shifting it by
                // -topOffset works against the outer column's offset. On phones the net shift is
                // 0dp; on tablets it is -8dp, because the column moved by topOffset - 8dp.
                if (isLoading) {
                    LoadingContent(
                        modifier = Modifier.offset(y = -topOffset)
                    )
                }
            }
        }

        // This sits outside the scrolling column, in the constraints scope, so it stays fixed
        // while the content scrolls. Nothing is drawn when notification is null.
        notification?.let {
            val isVisible = scrollState.isScrollingUp()

            // align is a BoxScope modifier, so it is reached through with(scope). The bottom
            // padding of one footer tab height keeps the notification above the footer.
            val notificationModifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .padding(bottom = dimensionResource(R.dimen.footer_tab_height))

            FixedNotification(
                notification = it,
                modifier = notificationModifier,
                onNotificationTapped = onNotificationClick,
                onCloseButtonTapped = onNotificationClose,
                visible = isVisible
            )
        }
    }
}

/** True while the column is still or was last scrolled up, so the notification shows again on the way up. */
@Composable
private fun ScrollState.isScrollingUp(): Boolean {
    // The starting value is the current scroll position, so the first check compares equal values
    // and returns true. Both remembers are keyed on the ScrollState and reset if a different one
    // is used.
    var previousValue by remember(this) { mutableIntStateOf(value) }
    // The derived state compares the stored position with the current one and then stores the
    // current one for the next check. Going from 300 to 250 gives true, so the notification shows.
    // Going from 250 to 400 gives false, so it hides. Staying at 400 gives true again.
    return remember(this) {
        derivedStateOf { (previousValue >= value).also { previousValue = value } }
    }.value
}
