/*
 * Renders a list of indies products for a custom tag, with an optional banner image above the
 * products, a header that scrolls the list back to the top, and a paged load-more footer.
 * IndiesCustomTagListScreen reads the view model's UI state, turns the first pending event into a
 * callback or dialog, and passes plain values and callbacks to IndiesCustomTagListContent. The
 * content keeps the list scroll state and the banner's image load state. The banner item writes
 * that load state, and it decides whether the header divider is shown. Visible item ranges go back
 * to the view model, held to one report per interval while scrolling and sent again on every
 * resume.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Tag
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Composable
fun IndiesCustomTagListScreen(
    model: IndiesCustomTagListViewModel = viewModel(),
    screenSource: ScreenSource.Fragment,
    openBannerLink: (String) -> Unit,
    openIndiesProduct: (IndiesProduct) -> Unit,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit
) {
    // Collection starts from a default-constructed state, so the first composition can render
    // before the view model emits anything.
    val uiState by model.uiState.collectAsStateWithLifecycle(IndiesCustomTagListUiState())
    // Only the first queued event is acted on in a composition, and each navigation or error event
    // is passed to removeEvent right after its callback runs.
    uiState.events.firstOrNull()?.let {
        when(it) {
            is IndiesCustomTagListEvent.OpenBannerLink -> {
                openBannerLink(it.uri)
                model.removeEvent(it)
            }
            is IndiesCustomTagListEvent.OpenIndiesProduct -> {
                openIndiesProduct(it.indiesProduct)
                model.removeEvent(it)
            }
            // This event is never passed to removeEvent here, so the dialog stays composed as long
            // as it is first in the list, and events queued behind it are not reached; the
            // dialog's OK button calls onBackButtonClick.
            IndiesCustomTagListEvent.PeriodHasExpired -> {
                PeriodHasExpiredDialog(onBackButtonClick)
            }
            is IndiesCustomTagListEvent.Error -> {
                onError(it.throwable)
                model.removeEvent(it)
            }
        }
    }
    IndiesCustomTagListContent(
        title = uiState.title,
        tag = uiState.tag,
        list = uiState.list?: emptyList(),
        onLoadStateChanged = { model.setState(it) },
        onLoadMore = if(uiState.hasNext) model::loadMore else null,
        onBannerClick = if (!uiState.tag?.uri.isNullOrEmpty()) model::onBannerClick else null,
        onProductClick = model::onItemClick,
        onBackClick = onBackButtonClick,
        onResume = { model.onResume(screenSource) },
        onScroll = { firstIndex, lastIndex -> model.onScroll(firstIndex, lastIndex) }
    )
    // The loading indicator is composed after the content, whether or not the list has products.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
private fun IndiesCustomTagListContent(
    title: String?,
    tag: Tag?,
    list: List<IndiesProduct>,
    onLoadStateChanged: (ImageLoadState) -> Unit,
    onLoadMore: (() -> Unit)?,
    onBannerClick: (() -> Unit)?,
    onProductClick: (IndiesProduct) -> Unit,
    onBackClick: () -> Unit,
    onResume: () -> Unit,
    onScroll: (Int, Int) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    // Holds the banner's latest image load state. It is null until the banner reports, and it
    // stays null when the tag has no banner URL.
    val imageState = remember { mutableStateOf<ImageLoadState?>(null) }
    // Once the banner image is shown, the fixed header row only appears after scrolling past it
    val isShowFixedHeaderTitle = if(imageState.value is ImageLoadState.Success ) remember { derivedStateOf {
        // Item 0 is always the banner row, even when it draws no image, so an index above zero
        // means the banner has scrolled out of view. Before a successful load, the divider is
        // always shown.
        lazyListState.firstVisibleItemIndex > 0
    } }.value else true
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(
            title = title ?: "",
            onBackClick = onBackClick,
            showDivider = isShowFixedHeaderTitle,
            onHeaderClick = {
                coroutineScope.launch {
                    // Tapping the header animates the list back to item 0, the banner row.
                    lazyListState.animateScrollToItem(0)
                }
            },
        )
        // With no products the LazyColumn is not composed, so its layout info stays empty and no
        // visible range is ever reported.
        if (list.isNotEmpty()) {
            val isTablet = LocalContext.current.isTablet
            // On tablets the list is centred at a fixed width. With a 900dp screen and a 600dp
            // list width, each side gets (900 - 600) / 2 = 150dp. Phones use the common side
            // margin instead.
            val horizontalPadding = if(isTablet) {
                val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                val tabletWidth = dimensionResource(id = R.dimen.indies_list_width_in_tablet)
                (screenWidth - tabletWidth) / 2
            }else {
                dimensionResource(id = R.dimen.common_side_margin)
            }
            val drawBackgroundColor = MangaBg_22
            LazyColumn(
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
                state = lazyListState,
            ) {
                // On phones the banner gets no side padding and spans the full width. On tablets
                // it shares the side padding, so it lines up with the product column.
                bannerImageItem(
                    backgroundColor = drawBackgroundColor,
                    tag = tag,
                    imageState = imageState,
                    horizontalPadding = if (isTablet) horizontalPadding else 0.dp,
                    onClick = onBannerClick,
                    onLoadStateChanged = onLoadStateChanged,
                )
                // The index here counts products from 0, while LazyColumn indices are shifted by
                // one because of the banner item. onScroll receives the LazyColumn indices.
                itemsIndexed(list) { index, indiesProduct ->
                    IndiesProductItem(
                        index = index,
                        indiesProduct = indiesProduct,
                        horizontalPadding = horizontalPadding,
                        onProductClick = onProductClick,
                    )
                }
                if (onLoadMore != null) {
                    item {
                        LoadMoreItem(onLoadMore = onLoadMore)
                    }
                }
            }
        }
    }
    // Limits how often the visible range is reported
    val checker = remember { CheckIntervalBoolean(1000L).apply { updateAccessTime() } }
    // Every report stamps the checker before forwarding, so both scroll-driven and resume-driven
    // reports restart the interval.
    val recordScroll: (Int, Int) -> Unit = { firstIndex, lastIndex ->
        checker.updateAccessTime()
        onScroll(firstIndex, lastIndex)
    }
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            val visibleItems = lazyListState.layoutInfo.visibleItemsInfo
            // snapshotFlow re-runs this block only when the layout info it reads changes. A range
            // held back by the interval check is reported once the interval has passed.
            if (visibleItems.isEmpty()) {
                null
            } else {
                // Example: with the banner row and the first three products on screen, this yields
                // the pair 0 to 3.
                visibleItems.first().index to visibleItems.last().index
            }
        }
            .filterNotNull()
            .collectLatest {
                // This polls every 1000 ms while the checker says it is within its interval.
                // collectLatest cancels the wait when a newer range arrives, so a held-back range
                // is replaced rather than queued. The checker is stamped when it is created, so
                // even the first range goes through this wait.
                while (checker.isWithinInterval()) {
                    delay(1000L)
                }
                recordScroll(it.first,it.second)
            }
    }
    // On each resume the view model is told first, and then the current visible range is reported
    // at once, skipping the interval wait. When nothing is laid out, only onResume runs.
    ObserveLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume()
            val visibleItems = lazyListState.layoutInfo.visibleItemsInfo
            if (visibleItems.isNotEmpty()) {
                recordScroll(visibleItems.first().index, visibleItems.last().index)
            }
        }
    }
}

/**
 * Adds the banner as a single LazyColumn item that is always present, so product rows start at
 * index 1 whether or not a banner URL exists.
 */
private fun LazyListScope.bannerImageItem(
    backgroundColor: Color,
    tag: Tag?,
    imageState: MutableState<ImageLoadState?>,
    horizontalPadding: Dp,
    onClick: (() -> Unit)?,
    onLoadStateChanged: (ImageLoadState) -> Unit,
) {
    item {
        // Padding comes before background, so the bottom 0.5dp strip of the row is left without
        // the background colour.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 0.5.dp)
                .background(backgroundColor),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val bannerImageUrl = tag?.bannerImageUrl
            if (!bannerImageUrl.isNullOrEmpty()) {
                // Once a load fails, the image is dropped and only the coloured row remains. No
                // NetworkImage is then left to call onState, so the Failure state is not
                // overwritten afterwards.
                if (imageState.value !is ImageLoadState.Failure) {
                    // Each load state is stored in imageState, which drives the header divider,
                    // and is also forwarded to the view model through onLoadStateChanged.
                    NetworkImage(
                        url = bannerImageUrl,
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding)
                            .debouncingOnClick(
                                onClick = { onClick?.invoke() },
                                enabled = onClick != null
                            ),
                        onState = {
                            imageState.value = it
                            onLoadStateChanged(it)
                        },
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }
    }
}

@Composable
@JvmName("IndiesProductItem")
internal fun IndiesProductItem(
    index: Int,
    indiesProduct: IndiesProduct,
    horizontalPadding: Dp,
    onProductClick: (IndiesProduct) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = horizontalPadding)
    ) {
        // No divider goes above the first product, so dividers appear only between products.
        if (index > 0) {
            MangaDivider()
        }
        IndiesItem(
            indiesProduct = indiesProduct,
            onProductClick = onProductClick,
        )
    }
}

@Composable
private fun IndiesItem(
    indiesProduct: IndiesProduct,
    onProductClick: (IndiesProduct) -> Unit,
) {
    // The whole row is the tap target. The click is debounced, always enabled, and passes back the
    // product this row shows.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.indies_custom_tag_item_vertical_padding)).debouncingOnClick(onClick = { onProductClick(indiesProduct) }, enabled = true),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
        ) {
        Thumbnail(indiesProduct = indiesProduct)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth().padding(start = dimensionResource(id = R.dimen.indies_custom_tag_item_thumb_padding)),
        ) {
            Title(indiesProduct = indiesProduct)
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.indies_custom_tag_item_title_bottom_padding
                    )
                )
            )
            Description(indiesProduct = indiesProduct)
        }
    }
}

@Composable
private fun Thumbnail(indiesProduct: IndiesProduct) {
    // The thickness resource is read as a dp number and converted to pixels, because drawRect
    // below works in pixels.
    val borderWidth = dpToPx(dimensionResource(id = R.dimen.indies_product_list_item_thumbnail_border_thickness).value)
    // A stroke is centred on its path, so the rectangle is inset by half the width. With a 2px
    // border on a 100 by 140 px image, the rectangle starts at (1,1) with size 98 by 138, and the
    // stroke covers 0 to 2 and 98 to 100 on each axis.
    val stroke = Stroke(width = borderWidth)
    val borderColor = SolidColor(MangaLine_04)
    // A null thumbnail is passed on as an empty URL rather than null.
    NetworkImage(
        url = indiesProduct.thumbnail.orEmpty(),
        modifier = Modifier.width(dimensionResource(id = R.dimen.indies_custom_tag_item_thumbnail_width))
            .height(dimensionResource(id = R.dimen.indies_custom_tag_item_thumbnail_height)).drawWithContent {
                drawContent()
                // Border drawn inside the image bounds
                drawRect(
                    brush = borderColor,
                    topLeft = Offset(borderWidth / 2, borderWidth / 2),
                    size = Size(size.width - borderWidth, size.height - borderWidth),
                    style = stroke,
                )
            },
        placeholderRes = R.drawable.purchase_detail_horizontal_default_thumbnail,
        contentScale = ContentScale.FillWidth,
        transition = ImageLoadTransition.FADE,
    )
}

@Composable
private fun Title(indiesProduct: IndiesProduct) {
    // The text is vertically centred in a fixed-height box and cut to one ellipsized line. Font
    // size and letter spacing come from dimension resources whose dp numbers are reused as sp
    // values.
    LMText(
        text = indiesProduct.name.orEmpty(),
        modifier = Modifier.height(dimensionResource(id = R.dimen.indies_custom_tag_item_title_height)).wrapContentHeight(Alignment.CenterVertically),
        color = MangaText_07,
        fontSize = dimensionResource(id = R.dimen.indies_custom_tag_item_title_font_size).value.dpToSp(),
        letterSpacing = dimensionResource(id = R.dimen.indies_product_list_item_title_text_letter_spacing).value.dpToSp(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
@Composable
private fun Description(indiesProduct: IndiesProduct) {
    // Genre and author are joined by a separator taken from a string resource, and a null author
    // name becomes an empty string.
    val space = stringResource(id = R.string.space_for_spannable)
    LMText(
        text = "${indiesProduct.genreName}$space${indiesProduct.authorName.orEmpty()}",
        modifier = Modifier.height(dimensionResource(id = R.dimen.indies_custom_tag_item_description_height)).wrapContentHeight(
            Alignment.CenterVertically),
        color = MangaText_04,
        fontSize = dimensionResource(id = R.dimen.indies_custom_tag_item_description_font_size).value.dpToSp(),
        letterSpacing = dimensionResource(id = R.dimen.indies_product_list_item_title_text_letter_spacing).value.dpToSp(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun PeriodHasExpiredDialog(
    onClick: () -> Unit
) {
    // The flag is set to true on every composition, so the dialog is open whenever this composable
    // is composed.
    val state = remember { mutableStateOf(false) }
    state.value = true
    DefaultDialog(
        isOpen = state,
        message = stringResource(R.string.period_has_expired_error_message),
        positiveText = stringResource(R.string.lm_ok),
        onPositiveClick = onClick
    )
}
