/*
 * Renders an indies ranking as a lazy grid. IndiesRankingListScreen collects the view model's UI
 * state, handles one pending event per composition and passes the list to
 * IndiesRankingListContent. The content picks a tablet or phone GridConfiguration and lets
 * IndiesRankingGridBuilder place the cells. Indices below jumbotronItemCount get a large
 * TopRankItem card and the rest get a LowerRankItem row. Both item kinds show the thumbnail with a
 * rank badge of index + 1, the name and a genre/author line, and report clicks with the product
 * and its index. drawBorder outlines the thumbnails.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_32
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.rankNumberText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.toPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.launch

@Composable
fun IndiesRankingListScreen(
    viewModel: IndiesRankingListViewModel,
    onItemClick: (IndiesProduct) -> Unit,
    onError: (Throwable) -> Unit
) {
    // The empty IndiesRankingListUiState is used until the flow emits, and collection follows the
    // lifecycle.
    val state = viewModel.uiState.collectAsStateWithLifecycle(IndiesRankingListUiState())
    val scope = rememberCoroutineScope()
    val listState = rememberLazyGridState()

    // Only the head of the event queue is handled in each composition. Removing it changes the
    // state, which recomposes and exposes the next event; without the removal the same event would
    // fire again on every recomposition.
    state.value.events.firstOrNull()?.let {
        when (it) {
            IndiesRankingListEvent.ScrollToListTop -> {
                // Scrolling suspends, so it runs in the remembered scope, and the event is removed
                // straight away without waiting for the animation to finish.
                scope.launch {
                    listState.animateScrollToItem(0)
                }
                viewModel.removeEvent(it)
            }

            is IndiesRankingListEvent.Error -> {
                onError(it.throwable)
                viewModel.removeEvent(it)
            }
        }
    }

    // When there is no next page the callback is null, so the grid builder receives no footer
    // callback to load more.
    val loadMore: (() -> Unit)? = if (state.value.hasNext) viewModel::loadMore else null

    IndiesRankingListContent(
        list = state.value.list,
        state = listState,
        onLoadMore = loadMore,
        onItemClick = { product, _ -> onItemClick(product) })

    // This is emitted after the grid, in addition to it rather than instead of it, whenever
    // isLoading is set.
    if (state.value.isLoading) {
        LoadingContent()
    }
}

@Composable
fun IndiesRankingListContent(
    list: List<IndiesProduct>?,
    state: LazyGridState,
    onLoadMore: (() -> Unit)?,
    onItemClick: (IndiesProduct, Int) -> Unit
) {
    // A null or empty list emits nothing at all: no grid, no padding and no background.
    if (list.isNullOrEmpty()) return

    val context = LocalContext.current
    val horizontalPadding = dimensionResource(id = R.dimen.common_side_margin)
    val verticalArrangement = dimensionResource(id = R.dimen.banner_view_pager_margin2)
    // Tablets get 6 columns with 3 top-rank cards per row (6 / 2), and phones get 2 columns with 2
    // per row (2 / 1). horizontalPadding also serves as the grid's side padding, and
    // verticalArrangement as its row spacing.
    val configuration = if (context.isTablet()) {
        GridConfiguration(
            column = 6,
            topRankRow = 2,
            topRankOffsetRow = 3,
            lowerRankOffsetRow = 3,
            horizontalPadding = horizontalPadding,
            verticalArrangement = verticalArrangement
        )
    } else {
        GridConfiguration(
            column = 2,
            topRankRow = 1,
            topRankOffsetRow = 2,
            lowerRankOffsetRow = 4,
            horizontalPadding = horizontalPadding,
            verticalArrangement = verticalArrangement
        )
    }
    val paddingBottom = dimensionResource(id = R.dimen.indies_ranking_list_bottom_padding)

    LazyVerticalGrid(
        columns = GridCells.Fixed(configuration.column),
        state = state,
        contentPadding = PaddingValues(
            start = configuration.horizontalPadding,
            end = configuration.horizontalPadding,
            bottom = paddingBottom
        ),
        verticalArrangement = Arrangement.spacedBy(configuration.verticalArrangement),
        modifier = Modifier.background(color = MangaBg_01)
    ) {
        IndiesRankingGridBuilder(
            items = list,
            configuration = configuration,
            footer = onLoadMore,
            itemContent = { product, _ ->
                // Ranks count over the whole list; the top ranks fill the first section.
                val index = list.indexOf(product)
                if (index < configuration.jumbotronItemCount) {
                    TopRankItem(index = index, product = product, configuration = configuration, onItemClick = onItemClick)
                } else {
                    LowerRankItem(index = index, product = product, configuration = configuration, onItemClick = onItemClick)
                }
            },
        ).invoke(this)
    }
}

@Composable
fun TopRankItem(
    index: Int,
    product: IndiesProduct,
    configuration: GridConfiguration,
    onItemClick: (IndiesProduct, Int) -> Unit
) {
    // The 1-based rank is shown in the badge and also finds the card's edge. With n = column /
    // topRankRow cards per row, rank % n is 1 for the first card of a row and 0 for the last.
    // Other values mark middle cards, which only occur on tablets because phones have n = 2. For
    // example, tablet rank 4 gives 4 % 3 = 1, a left-edge card.
    val ordinalNumber = index + 1
    // The first modifier widens the item into the neighbouring spacing, the second insets its content again.
    val (spacerModifier, modifier) = when (ordinalNumber % (configuration.column / configuration.topRankRow)) {
        // The last card of a row stretches left into the gap and right into the grid's side
        // padding plus 1dp, so its background reaches the screen edge. With an 8dp gap and 16dp
        // padding, that is 8dp to the left and 17dp to the right.
        0 -> Pair(
            Modifier.layout { measurable, constraints ->
                val start = configuration.verticalArrangement.roundToPx()
                val end = (1.dp + configuration.horizontalPadding).roundToPx()
                // Widening the constraints by start + end lets the child measure wider. Reporting
                // the width minus both keeps the cell's own size, and placing the child at -start
                // spreads the overflow to both sides.
                val placeable =
                    measurable.measure(constraints.offset(horizontal = start + end))
                layout(placeable.width - start - end, placeable.height) {
                    placeable.placeRelative(-start, 0)
                }
            },
            Modifier.padding(
                start = configuration.verticalArrangement,
                end = 1.dp + configuration.horizontalPadding
            )
        )

        // The first card of a row covers the left side padding plus 1dp, and extends 1dp to the
        // right.
        1 -> Pair(
            Modifier.layout { measurable, constraints ->
                val start = (1.dp + configuration.horizontalPadding).roundToPx()
                val end = 1.dp.roundToPx()
                val placeable =
                    measurable.measure(constraints.offset(horizontal = start + end))
                layout(placeable.width - start - end, placeable.height) {
                    placeable.placeRelative(-start, 0)
                }
            },
            Modifier.padding(
                start = 1.dp + configuration.horizontalPadding,
                end = 1.dp,
            )
        )

        else -> Pair(
            Modifier.layout { measurable, constraints ->
                val start = configuration.verticalArrangement.roundToPx()
                // A middle card covers the gap to its left and extends 1dp to the right.
                val end = 1.dp.roundToPx()
                val placeable =
                    measurable.measure(constraints.offset(horizontal = start + end))
                layout(placeable.width - start - end, placeable.height) {
                    placeable.placeRelative(-start, 0)
                }
            },
            Modifier.padding(
                start = configuration.verticalArrangement,
                end = 1.dp
            )
        )
    }
    // Items whose index is below the column count use horizontalPadding as top padding: indices
    // 0–1 on phones and 0–5 on tablets. All others use the dimension resource.
    val modifierTopPadding = if (index < configuration.column) {
        configuration.horizontalPadding
    } else {
        dimensionResource(id = R.dimen.indies_ranking_toprank_vertical_padding)
    }

    // The order matters. The widened layout comes first so the background fills the gutter, then
    // the two paddings bring the content back inside the cell, and the click area sits inside
    // those paddings.
    Column(
        modifier = spacerModifier
            .background(color = MangaBg_03)
            .padding(top = modifierTopPadding)
            .then(modifier)
            .fillMaxWidth()
            .debouncingOnClick({ onItemClick(product, index) }, true)
    ) {
        // The Box stacks the rank badge over the thumbnail's top-start corner.
        Box {
            // The height comes from the screen width, not the cell. Subtract both side paddings
            // and (n − 1) gaps, divide by n cards per row, then scale. For example, a 360dp phone
            // with 16dp padding and an 8dp gap gives (360 − 32 − 8) / 2 = 160dp, and 160dp ×
            // 0.6471 ≈ 103.5dp.
            NetworkImage(
                url = product.thumbnail.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        // Thumbnail width of one top rank column scaled to the thumbnail ratio.
                        ((LocalConfiguration.current.screenWidthDp.dp - (configuration.horizontalPadding * 2) -
                            (configuration.verticalArrangement * (configuration.column / configuration.topRankRow - 1)))
                            .div(
                                (configuration.column / configuration.topRankRow)
                            )) * 0.6471f
                    )
                    .drawBorder(
                        width = 0.5.dp,
                        color = MangaLine_04
                    ),
                placeholderRes = R.drawable.indies_list_default_thumbnail,
                contentScale = ContentScale.Crop
            )
            LMText(
                text = ordinalNumber.toString(),
                modifier = Modifier
                    .size(
                        size = dimensionResource(id = R.dimen.indies_ranking_ordinal_number_size)
                    )
                    .background(color = MangaBg_32)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = rankNumberText,
                fontSize = dimensionResource(id = R.dimen.item_list_ranking_text_size_default).toSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        LMText(
            text = product.name.orEmpty(),
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.custom_horizon_item_text_size_1).toSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.indies_ranking_toprank_title_top_padding)
            )
        )
        // Genre and author are joined by the space_for_spannable string. Missing values become
        // empty strings, so the separator is always included, and the line keeps a fixed height
        // with the text aligned to the bottom.
        LMText(
            text = product.genreName.orEmpty()
                .plus(stringResource(id = R.string.space_for_spannable))
                .plus(product.authorName.orEmpty()),
            color = MangaText_04,
            fontSize = dimensionResource(id = R.dimen.custom_horizon_item_text_size_2).toSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .height(
                    dimensionResource(
                        id = R.dimen.custom_horizon_item_text_height_2
                    )
                )
                .wrapContentHeight(Alignment.Bottom)
        )
    }
}

@Composable
fun LowerRankItem(
    index: Int,
    product: IndiesProduct,
    configuration: GridConfiguration,
    onItemClick: (IndiesProduct, Int) -> Unit
) {

    val ordinalNumber = index + 1
    val bottomBorderColor = MangaLine_07
    // drawWithContent comes before the padding, so the bottom line spans the whole padded row. The
    // click modifier comes after the padding, so clicks land only in the inner area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .wrapContentHeight()
            .drawWithContent {
                drawContent()
                // The line is drawn after the content, half a dp above the bottom edge with a
                // 0.5dp stroke, and multiplied with whatever lies beneath it.
                drawLine(
                    color = bottomBorderColor,
                    start = Offset(0f, size.height - 0.5.dp.toPx()),
                    end = Offset(size.width, size.height - 0.5.dp.toPx()),
                    blendMode = BlendMode.Multiply,
                    strokeWidth = 0.5.dp.toPx()
                )
            }
            .padding(
                vertical = dimensionResource(id = R.dimen.indies_ranking_lowerrank_vertical_padding)
            )
            .debouncingOnClick({ onItemClick(product, index) }, true)

    ) {
        Box {
            // The fixed width and fixed aspect ratio set the thumbnail's height, independent of
            // the screen width, unlike the top-rank cards.
            NetworkImage(
                url = product.thumbnail.orEmpty(),
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.indies_ranking_lowerrank_thumbnail_width))
                    .aspectRatio(1.5453563f)
                    .drawBorder(
                        width = 0.5.dp,
                        color = MangaLine_04
                    ),
                placeholderRes = R.drawable.indies_list_default_thumbnail,
                contentScale = ContentScale.Crop
            )
            // This is the same badge as on the top ranks, but with the MangaBg_07 background and
            // no bold weight.
            LMText(
                text = ordinalNumber.toString(),
                modifier = Modifier
                    .size(
                        size = dimensionResource(id = R.dimen.indies_ranking_ordinal_number_size)
                    )
                    .background(color = MangaBg_07)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = rankNumberText,
                fontSize = dimensionResource(id = R.dimen.item_list_ranking_text_size_default).toSp(),
                textAlign = TextAlign.Center
            )
        }
        // Horizontal padding separates the text from the thumbnail and from the row's end.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.multi_line_listview_item_thumb_margin)
            )
        ) {
            LMText(
                text = product.name.orEmpty(),
                color = MangaText_07,
                fontSize = dimensionResource(id = R.dimen.custom_horizon_item_text_size_1).toSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            LMText(
                text = product.genreName.orEmpty()
                    .plus(stringResource(id = R.string.space_for_spannable))
                    .plus(product.authorName.orEmpty()),
                color = MangaText_04,
                fontSize = dimensionResource(id = R.dimen.custom_horizon_item_text_size_2).toSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun Modifier.drawBorder(
    width: Dp,
    color: Color
): Modifier {
    // The pixel width, stroke and brush are built once per composition and captured by the draw
    // lambda, so drawing allocates none of them.
    val widthPx = width.toPx()
    val stroke = Stroke(widthPx)
    val brush = SolidColor(color)
    return drawWithContent {
        drawContent()

        // The outline is drawn on top of the content from the origin, with the rectangle one pixel
        // narrower and one pixel shorter than the drawn area.
        drawRect(
            brush = brush,
            style = stroke,
            size = size.copy(
                width = size.width - 1,
                height = size.height - 1
            )
        )
    }
}
