/*
 * Builds a Compose screen that lists zero-pass books, with a banner, gender and sort controls, a
 * grid, a pass label and a loading overlay. ZeroPassMoreScreen collects the view model's state and
 * passes pending error events to the caller, removing each one from the view model's mutable
 * state. It then shows either a skeleton or ZeroPassMoreView. ZeroPassMoreView nests the grid
 * inside a vertically scrolling column and sends upward drags to the column first, so the banner
 * scrolls away before the grid moves. Clicks on items and the banner's impressions go to both
 * LineAnalyticsUtil and WebtoonAnalytics with matching parameters.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Calendar
import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.RetryFooter
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ZeroPassFooterLabel
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlin.math.abs
import kotlinx.coroutines.flow.update

/**
 * Shows the tag's banner image at full width and passes the tag to onClick through a debounced
 * tap. Tablets use the tablet URL and tablet dimensions, and other devices use the phone ones.
 */
@Composable
fun ZeroPassBanner(tag: ZeroPassTag, onClick: (ZeroPassTag) -> Unit) {
    // The width and height come from the same device branch as the URL at the end, so the aspect
    // ratio matches the image actually loaded.
    val ratioImageWidth: Float
    val ratioImageHeight: Float
    val isTablet = isTablet(LocalContext.current)
    if (isTablet) {
        ratioImageWidth = tag.tabletImageWidth.toFloat()
        ratioImageHeight = tag.tabletImageHeight.toFloat()
    } else {
        ratioImageWidth = tag.imageWidth.toFloat()
        ratioImageHeight = tag.imageHeight.toFloat()
    }
    var resizeRatio = 0f
    try {
        // Float division gives the ratio directly. For example, a 750 by 300 image gives 2.5, so
        // the banner is drawn 2.5 times as wide as it is tall. A zero width gives 0, which fails
        // the positive check below.
        resizeRatio = ratioImageWidth / ratioImageHeight
    } catch (e: ArithmeticException) {
    }

    val imageUrl = if (isTablet) tag.tabletImageUrl else tag.imageUrl
    // Only a positive ratio adds aspectRatio. Without it, the image sizes itself from its content
    // and is scaled to fill the width.
    NetworkImage(
        url = imageUrl,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (resizeRatio > 0f) Modifier.aspectRatio(resizeRatio) else Modifier)
            .debouncingOnClick { onClick(tag) },
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Connects the view model to ZeroPassMoreView. It handles events, logs banner and list
 * impressions, and picks between the skeleton and the full view.
 */
@Composable
fun ZeroPassMoreScreen(
    viewModel: ZeroPassMoreViewModel,
    zeroPassLogSender: ZeroPassLogSender,
    onBackButtonClick: () -> Unit,
    onClickBanner: (tag: ZeroPassTag) -> Unit,
    onItemClick: (item: MoreBookItem) -> Unit,
    onZeroPassClick: () -> Unit,
    onError: (throwable: Throwable) -> Unit,
) {
    // The default ZeroPassMoreUiState stands in until lifecycle-aware collection delivers the
    // first value.
    val uiState by viewModel.state.collectAsStateWithLifecycle(initialValue = ZeroPassMoreUiState())
    // Only the first pending event is handled in a composition. Removing it changes the state,
    // which recomposes and brings up the next event, if any.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        when (event) {
            is ZeroPassMoreEvent.Error -> onError(event.throwable)
        }
        // Remove the handled event from the pending events
        val remainingEvents = viewModel.mutableState.value.events.filter { it != event }
        viewModel.mutableState.update { it.copy(events = remainingEvents) }
    }
    // Both states are remembered, so the column offset and the grid position survive
    // recomposition. Both are passed down to ZeroPassMoreView.
    val scrollState = rememberScrollState()
    val gridState = rememberLazyGridState()

    val gender = uiState.gender
    val sortType = uiState.sortType
    // Keyed on gender and sortType, so the collector restarts when either changes. snapshotFlow
    // emits the current value at once and again each time canScrollForward flips.
    LaunchedEffect(gender, sortType) {
        snapshotFlow { gridState.canScrollForward }
            .collect { canScroll ->
                if (!canScroll && gridState.firstVisibleItemIndex == 0) {
                    uiState.tag?.run {
                        // An id already in impressionIds is skipped. Because the id is added
                        // before the log calls, each banner id is logged once while it stays in
                        // that set.
                        if (!zeroPassLogSender.impressionIds.contains(id)) {
                            // For the banner, the position is always 0 and group_id is an empty
                            // string.
                            val builder = LineAnalyticsUtil.ParamBuilder().apply {
                                setScreen("zero_pass_menu")
                                setMenu("home_zero_pass_menu_banner")
                                putValue("uri", uri)
                                setPosition(0)
                                putValue("banner_id", id)
                                putValue("group_id", "")
                            }
                            zeroPassLogSender.impressionIds.add(id)
                            LineAnalyticsUtil.logImpressionMap(builder.params)
                            // The same impression goes to WebtoonAnalytics, but with only
                            // banner_id and uri.
                            WebtoonAnalytics.logImpression("zero_pass_menu", "home_zero_pass_menu_banner") {
                                putParam(id, "banner_id")
                                putParam(uri, "uri")
                            }
                        }
                    }
                }
            }
    }

    // Reports the range of ITEM-typed cells that are fully visible. The first and last indexes are
    // passed with the current uiState to the log sender.
    gridState.observeGridItemCompletelyVisible(contentType = ContentType.ITEM) { first, last ->
        zeroPassLogSender.sendListImpression(uiState, first, last)
    }

    // The skeleton appears only before any load has finished. Example: after a sort change with
    // hasLoadedBefore true, an empty list that is loading still shows ZeroPassMoreView with the
    // spinner overlay.
    if (uiState.isLoading && uiState.list.isEmpty() && !uiState.hasLoadedBefore) {
        ZeroPassSkeletonContent()
    } else {
        // Retry and sort or gender changes go straight to view model methods. hasMore is read from
        // viewModel.hasNext rather than from uiState.
        ZeroPassMoreView(
            onBackClick = onBackButtonClick,
            onRetry = viewModel::fetch,
            onBannerClick = onClickBanner,
            onSortChange = viewModel::updateSortType,
            onGenderChange = viewModel::updateGender,
            onFooterClick = onZeroPassClick,
            onItemClick = onItemClick,
            scrollState = scrollState,
            gridState = gridState,
            gender = uiState.gender,
            sortType = uiState.sortType,
            tag = uiState.tag,
            items = uiState.list,
            hasMore = viewModel.hasNext,
            pass = uiState.zeroPass,
            isLoading = uiState.isLoading
        )
    }
}

/**
 * Stateless layout for the screen. A header and a scrolling area sit in a column, with the pass
 * label and the loading spinner layered over them in a Box.
 */
@Composable
fun ZeroPassMoreView(
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onBannerClick: (ZeroPassTag) -> Unit,
    onSortChange: (MoreZeroPassSortType) -> Unit,
    onGenderChange: (Gender) -> Unit,
    onFooterClick: () -> Unit,
    onItemClick: (MoreBookItem) -> Unit,
    scrollState: ScrollState,
    gridState: LazyGridState,
    gender: Gender,
    sortType: MoreZeroPassSortType,
    tag: ZeroPassTag?,
    items: List<MoreBookItem>,
    hasMore: Boolean,
    pass: ZeroPass?,
    isLoading: Boolean,
) {
    // The side margin pads the grid horizontally. The tab height lifts the pass label above the
    // bottom navigation. The 44 dp is reserved as bottom content padding inside the grid.
    val horizontalPadding = dimensionResource(id = R.dimen.common_side_margin)
    val bottomNavigationHeight = dimensionResource(id = R.dimen.footer_tab_height)
    val bottomFooterHeight = 44.dp

    // Scrolls the outer column first when the grid is dragged upwards
    val pagerNestedScrollConnection = object : NestedScrollConnection {
        // A downward delta (positive y) passes through untouched, so the grid scrolls back before
        // the column does. An upward delta first scrolls the column by its absolute size.
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            return if (available.y > 0) Offset.Zero else {
                // dispatchRawDelta returns the amount the column consumed, and the negated result
                // is reported as consumed. Example: a 30 px upward drag with 20 px of column
                // scroll left returns -20, and the grid receives the remaining -10.
                val unconsumedYDelta = -scrollState.dispatchRawDelta(abs(available.y))
                Offset(x = 0.0f, y = unconsumedYDelta)
            }
        }
    }

    // The outer Box layers the content column, then the pass label, then the spinner, so later
    // children draw on top.
    Box {
        // maxHeight from these constraints sizes both the scroll area and the grid.
        BoxWithConstraints {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The divider shows only when a banner exists and the column has scrolled;
                // derivedStateOf recomposes the header only when the column crosses zero offset.
                val scrolled by remember { derivedStateOf { scrollState.value > 0 } }
                SimpleHeader(
                    title = stringResource(R.string.zero_pass),
                    onBackClick = onBackClick,
                    showDivider = tag != null && scrolled
                )
                // The scroll area's height is set to the full available height, not to whatever
                // space the header leaves over.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(height = this@BoxWithConstraints.maxHeight)) {

                    // The grid gets a fixed height, because a lazy grid cannot take unbounded
                    // height inside verticalScroll. The column can therefore scroll by about the
                    // banner's height before the grid has to consume drags itself.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(state = scrollState)
                    ) {
                        tag?.let {
                            ZeroPassBanner(
                                tag = it,
                                onClick = onBannerClick
                            )
                        }
                        // The column count comes from a resource and the row gap from
                        // Constant.getGap. Attaching nestedScroll here makes the grid offer its
                        // drags to the connection above before scrolling.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(integerResource(R.integer.grid_item_span_count)),
                            modifier = Modifier
                                .height(this@BoxWithConstraints.maxHeight)
                                .nestedScroll(pagerNestedScrollConnection)
                                .padding(
                                    horizontal = horizontalPadding,
                                    vertical = 0.dp
                                ),
                            state = gridState,
                            contentPadding = PaddingValues(bottom = bottomFooterHeight),
                            verticalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current)),
                            content = ZeroPassMoreGridContent(items.map { ZeroPassMoreItemUi.Item(it) }, hasMore, gender, sortType, onSortChange, onGenderChange, { onItemClick(it.book) }, onRetry)
                        )
                    }
                }
            }
        }
        // With no pass, no label is drawn. Otherwise the label is aligned to the bottom and padded
        // by the navigation height.
        pass?.run {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = bottomNavigationHeight)
                    .align(Alignment.BottomCenter)
            ) {
                ZeroPassFooterLabel(
                    zeroPass = this@run,
                    onZeroPassClick = onFooterClick
                )
            }
        }
        // The spinner covers the whole screen on every load, including loads after the first page.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                PagingProgressBar()
            }
        }
    }
}

/** A cell of the zero-pass grid. */
sealed interface ZeroPassMoreItemUi {
    /** A book cell. */
    data class Item(val book: MoreBookItem) : ZeroPassMoreItemUi
}

/** The grid header: the gender tabs and the sort order. */
@Composable
fun ZeroPassMoreHeaderContent(
    gender: Gender,
    sortType: MoreZeroPassSortType,
    onSortChange: (MoreZeroPassSortType) -> Unit,
    onGenderChanged: (Gender) -> Unit,
) {
    ZeroPassSort(gender, sortType, onSortChange, onGenderChanged)
}

/**
 * Renders the book cell at index as a thumbnail with its title, genre caption and an optional
 * badge. Taps call onItemClick and then log the click.
 */
@Composable
fun ZeroPassMoreItemContent(
    items: List<ZeroPassMoreItemUi>,
    sortType: MoreZeroPassSortType,
    onItemClick: (ZeroPassMoreItemUi.Item) -> Unit,
    gender: Gender,
    index: Int,
) {
    // The cast holds because Item is the sealed interface's only subtype. The index must lie
    // within items.
    val itemUi = items[index] as ZeroPassMoreItemUi.Item
    val item = itemUi.book
    val image: Thumbnails? = item.thumbnails
    // A book without thumbnails composes nothing, leaving its cell empty.
    image?.let {
        val titleId = item.name.orEmpty()
        val badgeImageResourceId = R.drawable.icon_thumbnail_badge_zero_pass
        val hasOriginalBadge = item.hasOriginalBadge
        // Items that started today get the "new" badge when sorted by latest
        val imageResourceId: Int? = if (sortType == MoreZeroPassSortType.LATEST) {
            item.zeroPassStartedOn?.let { date ->
                val calendarA = Calendar.getInstance()
                calendarA.time = date
                val calendarB = Calendar.getInstance()
                if (calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) &&
                    calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH) &&
                    calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH)
                ) {
                    // The badge is shown only for the LATEST sort and only when year, month and
                    // day all match today.
                    R.drawable.icon_badge_up_new_13_x_13
                } else null
            }
        } else null
        val caption = item.genreName.orEmpty()
        GridThumbnailSetWithThumbnails(
            modifier = Modifier.debouncingOnClick {
                // The caller's click handler runs before either log call.
                onItemClick(itemUi)
                // Click parameters are the sort's log name, the product id, the gender's param as
                // the tab index and the grid index as the position. All of item.logContext is
                // merged in as well.
                val builder = LineAnalyticsUtil.ParamBuilder().apply {
                    setScreen("zero_pass_menu")
                    setMenu("home_zero_pass_menu_list")
                    setClickTarget("product")
                    putValue("sort", sortType.logName)
                    putValue("product_id", item.id)
                    setTabIndex(gender.param)
                    setPosition(index)
                    putAllParams(item.logContext)
                }
                LineAnalyticsUtil.logClick(builder.params)
                // WebtoonAnalytics receives the same four fields but not logContext.
                WebtoonAnalytics.logClick("zero_pass_menu", "home_zero_pass_menu_list", "product") {
                    putParam(sortType.logName, "sort")
                    putParam(item.id, "product_id")
                    putParam(gender.param, "tab_index")
                    putParam(index, "position")
                }
            },
            title = titleId,
            badgeResId = imageResourceId,
            subtitle = caption,
            thumbnails = image
        )
    }
}

/** Shown while more pages are available; tapping it calls the same fetch used to retry. */
@Composable
fun ZeroPassMoreFooterContent(onBackClick: () -> Unit) {
    RetryFooter(onBackClick)
}

/**
 * Draws the gender selector on the left and three sort options on the right. The gender selector
 * opens a chooser, and each sort option reports its sort type.
 */
@Composable
fun ZeroPassSort(
    gender: Gender,
    sortType: MoreZeroPassSortType,
    onSortChange: (MoreZeroPassSortType) -> Unit,
    onGenderChange: (Gender) -> Unit,
) {
    // Remembered, so the open or closed flag survives recomposition. The chooser receives the
    // state and a lambda that sets it back to false.
    val isPopup = remember { mutableStateOf(false) }

    // ZeroPassSortPopup is composed only while the flag is true, and gender choices go straight to
    // onGenderChange.
    if (isPopup.value) ZeroPassSortPopup(
        isPopup,
        onGenderChange,
        { isPopup.value = false }
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(41.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Tapping either the gender name or the arrow sets the flag and opens the chooser.
        Row(
            modifier = Modifier.debouncingOnClick { isPopup.value = true },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            LMText(
                text = stringResource(gender.nameResource),
                color = MangaText_07,
                fontSize = 11.dp.dpToSp(),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(3.dp))
            Image(
                painter = painterResource(id = R.drawable.sorting_arrow_icon),
                contentDescription = "sorting arrow icon",
                modifier = Modifier.size(8.dp),
                contentScale = ContentScale.Fit
            )
        }

        // The weighted spacer takes the leftover width, pushing the sort options to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        val trending = stringResource(R.string.serial_top_order_trending)
        // The selected option is bold in onSurfaceColor, and the others are normal weight in
        // surfaceColor. Tapping calls onSortChange even when that option is already selected.
        LMText(
            text = trending,
            color = if (sortType == MoreZeroPassSortType.TRENDING) onSurfaceColor else surfaceColor,
            fontSize = 11.dp.dpToSp(),
            fontWeight = if (sortType == MoreZeroPassSortType.TRENDING) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .padding(vertical = 4.dp)
                .debouncingOnClick { onSortChange(MoreZeroPassSortType.TRENDING) }
        )
        Spacer(modifier = Modifier.width(14.dp))

        val popular = stringResource(R.string.order_popular)
        // Same pattern as the trending option, for RANKING.
        LMText(
            text = popular,
            color = if (sortType == MoreZeroPassSortType.RANKING) onSurfaceColor else surfaceColor,
            fontSize = 11.dp.dpToSp(),
            fontWeight = if (sortType == MoreZeroPassSortType.RANKING) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .padding(vertical = 4.dp)
                .debouncingOnClick { onSortChange(MoreZeroPassSortType.RANKING) }
        )
        Spacer(modifier = Modifier.width(14.dp))

        val newSort = stringResource(R.string.order_new)
        // Same pattern for LATEST, which is also the only sort that shows the "new" badge on
        // cells.
        LMText(
            text = newSort,
            color = if (sortType == MoreZeroPassSortType.LATEST) onSurfaceColor else surfaceColor,
            fontSize = 11.dp.dpToSp(),
            fontWeight = if (sortType == MoreZeroPassSortType.LATEST) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .padding(vertical = 4.dp)
                .debouncingOnClick { onSortChange(MoreZeroPassSortType.LATEST) }
        )
    }
}
