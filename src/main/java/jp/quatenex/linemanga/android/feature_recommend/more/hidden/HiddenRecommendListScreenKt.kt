/*
 * Renders the list of hidden recommended products, each row with a button that asks the view model
 * to restore that product. HiddenRecommendListScreen collects the view model's state and shows a
 * loading view only until products arrive. It hands the products, the paging flag and callbacks to
 * HiddenRecommendListContent, which shows either an empty view or a lazy list whose rows are drawn
 * by HiddenRecommendListItemContent through recommendItemRow. HiddenRecommendLoadMore shows a
 * progress bar and requests the next page. One-shot events queued in the state are handled one at
 * a time and then removed from that same state flow, so each is acted on once.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListViewModel2.HiddenRecommendListUiEvent
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListViewModel2.HiddenRecommendListUiState
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.toTextUnit
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import jp.quatenex.linemanga.android.ui_core.util.ProductThumbnailUtil
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun HiddenRecommendListContent(
    state: LazyListState,
    items: List<Product>,
    hasMore: Boolean,
    onItemClick: (Product, Int) -> Unit,
    onLoadMore: () -> Unit,
    onItemImpression: (from: Int, to: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list gets the empty view instead of the LazyColumn, with the same footer_tab_height
    // bottom gap that the list uses as its bottom content padding.
    if (items.isEmpty()) {
        EmptyContent(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
            body1 = stringResource(id = R.string.no_hidden_item),
        )
    } else {
        val commonSideMargin = dimensionResource(R.dimen.common_side_margin)

        // The click lambda receives (index, Any) and reorders it into (Product, Int), casting on
        // the way, so every entry of items must be a Product.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(
                start = commonSideMargin,
                top = dimensionResource(R.dimen.hidden_list_margin_top_first_2),
                end = commonSideMargin,
                bottom = dimensionResource(R.dimen.footer_tab_height),
            ),
            content = HiddenRecommendListLazyContent(items, hasMore, { index, product -> onItemClick(product as Product, index) }, onLoadMore)
        )

        // First and last visible positions reported from the scroll state are passed through
        // unchanged to onItemImpression.
        onListItemsImpression(
            state
        ) { from, to -> onItemImpression(from, to) }

    }
}

/** Rows are keyed by their list position. */
fun HiddenRecommendListItemKey(items: List<Any>, index: Int): Any = index

@Composable
fun LazyItemScope.HiddenRecommendListItemContent(items: List<Any>, index: Int, hasMore: Boolean, itemContent: (Int, Any) -> Unit) {
    // The cast throws ClassCastException if the entry at index is not a Product.
    val product = items[index] as Product
    val thumbnail =
        ProductThumbnailUtil.selectThumbnail(LocalContext.current, product.thumbnails)
    // The URL of the thumbnail chosen for the current context is preferred, and product.thumbnail
    // is used when no thumbnail is chosen or the chosen one has a null url.
    val imageUrl = thumbnail?.url ?: product.thumbnail
    // A row counts as last only when no further page can follow. With 10 items and hasMore false,
    // index 9 is last and draws no divider; with hasMore true it keeps its divider because the
    // progress bar comes next.
    val isLast = index == items.lastIndex && !hasMore

    recommendItemRow(
        title = product.name,
        subtitle = product.allAuthorName,
        imageUrl = imageUrl,
        isNoImage = product.isNoImage,
        backgroundColor = product.thumbnails?.backgroundColor,
        isLast = isLast,
        onClick = {
            itemContent(index, product)
        },
        modifier = Modifier.animateItem()
    )
}

@Composable
fun HiddenRecommendLoadMore(onLoadMore: () -> Unit) {
    PagingProgressBar()
    // onLoadMore is called directly during composition, so a page request is made each time this
    // composable is composed or recomposed.
    onLoadMore()
}

@Composable
fun HiddenRecommendListScreen(
    viewModel: HiddenRecommendListViewModel2,
    onError: (Throwable) -> Unit
) {
    // Until the flow emits, a default HiddenRecommendListUiState is used.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(HiddenRecommendListUiState())
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // While products is null no list is drawn, and the LoadingContent check below decides what is
    // shown instead.
    uiState.products?.let { items ->
        HiddenRecommendListContent(
            state = listState,
            items = items,
            hasMore = uiState.hasNextPage,
            onItemClick = { product, position ->
                viewModel.restoreItem(product.id)
            },
            onLoadMore = {
                viewModel.fetchRecommendHiddenList()
            },
            onItemImpression = { from, to ->
                viewModel.onItemImpression(from, to)
            }
        )
    }
    // Loading is shown only before the first product list exists. Later page loads rely on the
    // progress bar at the end of the list.
    if (uiState.products == null && uiState.isLoading) LoadingContent()
    // Only the oldest pending event is handled per composition. Removing it changes the state, and
    // that change brings the next event to the front.
    val event = uiState.uiEvents.firstOrNull()
    if (event != null) {
        // Keying on the event restarts the effect only when a different event reaches the front.
        LaunchedEffect(event) {
            when (event) {
                is HiddenRecommendListUiEvent.Error -> onError(event.throwable)
                HiddenRecommendListUiEvent.ScrollToTop -> {
                    // The scroll runs in the remembered composition scope rather than the effect's
                    // own scope. Removing the event right after this ends the effect, and that
                    // would cancel a scroll started in the effect's scope. The removal below
                    // happens as soon as the scroll is launched, not when it finishes.
                    scope.launch {
                        listState.animateScrollToItem(0)
                    }
                }
            }
            // Drop the handled event from the pending events
            viewModel.uiState.update { state -> state.copy(uiEvents = state.uiEvents.filter { it != event }) }
        }
    }
}

@Composable
fun recommendItemRow(
    title: String,
    subtitle: String,
    imageUrl: String?,
    isNoImage: Boolean,
    backgroundColor: String?,
    isLast: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both thumbnail branches use this width, so rows with and without an image line up.
    val imgWidth = dimensionResource(R.dimen.bulk_purchase_item_img_width)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.hidden_list_margin_top_2)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.border(0.5.dp, MangaLine_04, RectangleShape),
                contentAlignment = Alignment.TopStart,
            ) {
                // The network image is used only when the product is not flagged as having no
                // image and a non-empty URL exists. Otherwise the bundled default thumbnail is
                // drawn.
                if (!isNoImage && !imageUrl.isNullOrEmpty()) {
                    // backgroundColor may be null. Color.TRANSPARENT is passed as the default for
                    // parseColorOrDefault.
                    val bgArgb = ThumbnailUtils.parseColorOrDefault(Color.TRANSPARENT, backgroundColor)
                    // aspectRatio is width over height, so the height is the width divided by
                    // 0.70422536. For example, a 50dp width gives about 71dp of height.
                    NetworkImage(
                        url = imageUrl,
                        modifier = Modifier
                            .width(imgWidth)
                            .aspectRatio(0.70422536f),
                        contentScale = ContentScale.Inside,
                        placeholderColor = bgArgb
                    )
                } else {
                    // The fallback image gets the same width and aspect ratio as the network
                    // image, so the row height does not change.
                    Image(
                        painter = painterResource(R.drawable.home_store_default_thumbnail),
                        contentDescription = "no_image",
                        modifier = Modifier
                            .width(imgWidth)
                            .aspectRatio(0.70422536f),
                        contentScale = ContentScale.Inside
                    )
                }
            }

            // weight(1f) gives the text column whatever width the thumbnail and the fixed-size
            // button leave. Single-line ellipsized text keeps every row the same height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimensionResource(R.dimen.hidden_list_item_title_layout_margin_left),
                        end = dimensionResource(R.dimen.hidden_list_item_title_layout_margin_right),
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                LMText(
                    text = title,
                    color = MangaText_01,
                    fontSize = dimensionResource(R.dimen.bulk_purchase_item_txt_size).toTextUnit(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bulk_purchase_item_txt_2_margin_top)))

                LMText(
                    text = subtitle,
                    color = MangaText_04,
                    fontSize = dimensionResource(R.dimen.bulk_purchase_item_txt_size_2).toTextUnit(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Every elevation state is set to 0dp so the button stays flat when pressed, hovered
            // or focused. Zero content padding leaves the whole fixed width and height for the
            // label. onClick comes from the caller, which in this screen restores the product.
            DebouncingButton(
                onClick = onClick,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.coin_purchase_list_button_width))
                    .height(dimensionResource(R.dimen.coin_purchase_list_button_height)),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                ),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MangaBg_01
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The label size is a fixed 12dp converted to a text unit, not a dimension
                // resource like the other texts.
                LMText(text = stringResource(R.string.undo_hide_button_title), color = MangaText_01, fontSize = 12.dp.toTextUnit())
            }
        }

        // The divider is skipped only under the final row when no more pages are expected.
        if (!isLast) MangaDivider()
    }
}
