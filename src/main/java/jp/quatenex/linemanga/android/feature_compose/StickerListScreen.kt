/*
 * Shows a scrollable list of mission stickers, with an optional banner image above it, and
 * connects that list to a view model. StickerListScreen collects the view model's state and
 * handles the first pending event by passing it to onError and removing it from the mutable state.
 * It then hands the state fields to StickerListContent. StickerListContent draws a header that
 * scrolls the list back to the top, followed by a LazyColumn holding the banner, one StickerItem
 * per sticker, a paging row and a bottom spacer. The banner's loaded flag is stored in the view
 * model state and is set through a callback once the image loads successfully.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.data.MissionSticker2
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.iconColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.subTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.textColor
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectState
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun StickerListContent(
    keyVisualUrl: String?,
    missionStickers: List<MissionSticker2>?,
    hasNext: Boolean,
    highlighted: Boolean,
    onRetry: () -> Unit,
    onTapItem: (String) -> Unit,
    bannerImageLoaded: Boolean = false,
    onBannerLoaded: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // The header's tap handler and the LazyColumn share this one list state, so tapping the title
    // scrolls this same list.
    val scrollTo = rememberLazyListState()
    // animateScrollToItem suspends, so it has to run in a coroutine; this scope is tied to the
    // composition, and a running scroll is cancelled if the content leaves.
    val coroutineScope = rememberCoroutineScope()

    Column {
        SimpleHeader(
            title = stringResource(R.string.with_sticker),
            onBackClick = onBackButtonClick,
            onHeaderClick = {
                coroutineScope.launch {
                    scrollTo.animateScrollToItem(0)
                }
            }
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollTo,
        ) {
            // With no URL the banner row is left out, and the first sticker becomes item 0.
            if (keyVisualUrl != null) {
                item {
                    // onClick receives onBannerLoaded; StickerListHeader calls it when the image
                    // reports a successful load, not when the user taps.
                    StickerListHeader(
                        keyVisualUrl = keyVisualUrl,
                        isLoaded = bannerImageLoaded,
                        onClick = onBannerLoaded,
                    )
                }
            }
            // While missionStickers is null, no sticker rows, paging row or spacer are added. An
            // empty list still adds the spacer, plus the paging row when hasNext is true.
            missionStickers?.let { stickers ->
                items(stickers) { item ->
                    StickerItem(
                        sticker = item,
                        highlighted = highlighted,
                        onClick = onTapItem
                    )
                }
                if (hasNext) {
                    // Reaching the progress row requests the next page
                    item {
                        onRetry()
                        PagingProgressBar()
                    }
                }
                // Leaves 16dp of blank space after the last row.
                item { Spacer(modifier = Modifier.height(16.dp)) }
            }
        }
    }
}

@Composable
fun StickerListScreen(
    viewModel: StickerViewModel,
    highlighted: Boolean,
    onTapItem: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // StickerUiState() is the value shown until the view model's state emits.
    val uiState = viewModel.state.collectState(StickerUiState())
    // Only the first event is handled per composition. Removing it changes the state and triggers
    // recomposition, which then reaches the next event, so events are handled one at a time in
    // list order.
    uiState.value.events.firstOrNull()?.let { event ->
        when (event) {
            is StickerUiEvent.Error -> {
                onError(event.throwable)
            }
        }
        // This reads the current mutable state rather than the collected snapshot. The filter
        // drops every entry equal to the handled event, so duplicates are removed together.
        val events = viewModel.mutableState.value.events.filter { it != event }
        viewModel.mutableState.update { currentState ->
            currentState.copy(
                events = events
            )
        }
    }
    StickerListContent(
        keyVisualUrl = uiState.value.keyVisualUrl,
        missionStickers = uiState.value.missionStickers,
        hasNext = uiState.value.hasNext,
        highlighted = highlighted,
        onRetry = { viewModel.loadMissionStickers() },
        onTapItem = onTapItem,
        bannerImageLoaded = uiState.value.bannerImageLoaded,
        onBannerLoaded = { viewModel.mutableState.update { it.copy(bannerImageLoaded = true) } },
        onBackButtonClick = onBackButtonClick,
    )
}

@Composable
fun StickerItem(
    sticker: MissionSticker2,
    highlighted: Boolean,
    onClick: (String) -> Unit,
) {
    // The row's height comes from a dimension resource. The whole row is clickable and reports the
    // sticker's id. The background is applied before the padding, so it covers the full width
    // while the content is inset.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(R.dimen.sticker_list_height))
            .debouncingOnClick({ onClick(sticker.id) }, true)
            .background(backgroundColor())
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
            )
    ) {
        // One reference for each child, including the spacer and divider, so the constraints below
        // can point at one another.
        val (
            imageRef,
            titleRef,
            descriptionRef,
            spacerRef,
            arrowRef,
            bottomRef,
        ) = createRefs()

        // The value is copied into a local so the null check below can smart-cast it.
        val thumbnailUrl = sticker.thumbnailUrl
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.sticker_list_stamp_size))
                .height(dimensionResource(R.dimen.sticker_list_stamp_size))
                .constrainAs(imageRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // Linking both top and bottom centres the thumbnail vertically in the space
                    // above the divider.
                    bottom.linkTo(bottomRef.top)
                }
        ) {
            // With no URL the Box still takes up the square, so the texts keep the same start
            // position.
            if (thumbnailUrl != null) {
                NetworkImage(
                    url = thumbnailUrl,
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.sticker_list_stamp_size))
                        .height(dimensionResource(R.dimen.sticker_list_stamp_size)),
                    placeholderRes = R.drawable.progress,
                    contentScale = ContentScale.Fit,
                )
            }
        }
        val textSpaceRef = dimensionResource(R.dimen.sticker_list_image_text_space)
        val arrowSpaceRef = dimensionResource(R.dimen.sticker_list_text_arrow_space)
        Text(
            text = sticker.title,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                bottom.linkTo(spacerRef.top)
                start.linkTo(imageRef.end, margin = textSpaceRef)
                end.linkTo(arrowRef.start, margin = arrowSpaceRef)
                // fillToConstraints stretches the title between the image and the arrow, minus
                // their margins. This gives it a bounded width, so a long title is cut off with an
                // ellipsis.
                width = Dimension.fillToConstraints
            },
            color = textColor(),
            fontSize = dimensionResource(R.dimen.sticker_title_font_size).toSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontWeight = FontWeight.Bold
        )
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.sticker_list_title_explanation_space))
                .constrainAs(spacerRef) {
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(descriptionRef.top)
                },
        )
        Text(
            text = sticker.description,
            modifier = Modifier.constrainAs(descriptionRef) {
                top.linkTo(spacerRef.bottom)
                bottom.linkTo(bottomRef.top)
                // The description starts at the title's start, so both texts share one left edge.
                start.linkTo(titleRef.start)
                end.linkTo(arrowRef.start, margin = arrowSpaceRef)
                width = Dimension.fillToConstraints
            },
            color = subTextColor(),
            fontSize = dimensionResource(R.dimen.sticker_text_sub_font_size).toSp(),
            maxLines = if (highlighted) 3 else 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The packed chain keeps the title, spacer and description together as one block, centred
        // vertically between the parent's top and the divider.
        createVerticalChain(
            titleRef,
            spacerRef,
            descriptionRef,
            chainStyle = ChainStyle.Packed,
        )

        // The arrow is pinned to the end and centred vertically in the same space as the
        // thumbnail.
        Image(
            painter = painterResource(id = R.drawable.bt_more),
            contentDescription = "more",
            modifier = Modifier.constrainAs(arrowRef) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(bottomRef.top)
            },
            colorFilter = ColorFilter.tint(iconColor()),
        )
        // The divider sits along the bottom edge and spans the full width; the other children use
        // its top as their lower bound.
        MangaDivider(
            Modifier.constrainAs(bottomRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )
    }
}

@Composable
fun StickerListHeader(
    keyVisualUrl: String,
    isLoaded: Boolean,
    onClick: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth()
    ) {
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Alpha 0 keeps the image in the layout while it loads, so its load callback can run
            // while the spinner is shown instead. Success calls onClick, and the parent uses that
            // to set the loaded flag.
            NetworkImage(
                url = keyVisualUrl,
                modifier = Modifier.fillMaxWidth()
                    .alpha(if (isLoaded) 1f else 0f),
                contentScale = ContentScale.FillWidth,
                onState = {
                    if (it is ImageLoadState.Success) onClick()
                },
            )
            // Until the flag is set, a spinner with 8dp of space above and below is centred over
            // the invisible image.
            if (!isLoaded) {
                Column {
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                    CircularProgressIndicator(
                        modifier = Modifier.size(dimensionResource(R.dimen.progress_size)),
                        color = primaryColor()
                    )
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                }
            }
        }
        // The divider separates the banner from the first sticker row.
        MangaDivider()
    }
}
