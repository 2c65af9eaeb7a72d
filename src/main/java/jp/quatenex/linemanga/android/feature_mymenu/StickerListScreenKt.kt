package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.MissionSticker2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun StickerListScreen(model: StickerViewModel = viewModel(), onTapItem:(productId: String) -> Unit, onError: (Throwable)->Unit, onBackButtonClick: ()->Unit) {
    // Starts from a default StickerUiState, which is what the screen renders until the view
    // model's flow emits its first value.
    val uiState by model.uiState.collectAsStateWithLifecycle(StickerUiState())

    // Only the oldest pending event is handled on each pass. Removing it changes the state, which
    // recomposes this screen so the next event, if any, is handled in turn. The filterNot removes
    // every event equal to the handled one, so duplicate equal events are dropped together.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is StickerUiEvent.Error -> onError(event.throwable)
        }
        // the handled event is removed from the pending events
        model.mutableUiState.update { state->
            state.copy(events = state.events.filterNot { it == event })
        }
    }

    // The loader is passed as a method reference, so the list content can ask for more stickers
    // without depending on the view model. Tablet layout is decided here from the current context.
    StickerListContent(
        uiState.missionStickers,
        uiState.hasNext,
        isTablet(LocalContext.current),
        model::loadMissionStickers,
        onTapItem,
        onBackButtonClick
    )
}


@Composable
fun StickerListContent(list: List<MissionSticker2>?, hasNext: Boolean, isTablet: Boolean, onLoadMore: ()->Unit, onTapItem:(productId: String) -> Unit, onBackButtonClick: ()->Unit) {

    // The list state and the coroutine scope are remembered across recompositions. The scope is
    // needed because the header tap runs a suspending scroll.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // A null list means nothing has loaded yet, so only a skeleton with the back action is shown.
    // An empty but non-null list still goes to the normal header-and-list layout.
    if (list == null) {
        StickerListSkeleton(onBackButtonClick)
    } else {
        Column {
            SimpleHeader(
                title = stringResource(R.string.with_sticker),
                onBackClick = onBackButtonClick,
                onHeaderClick = {
                    coroutineScope.launch {
                        // animateScrollToItem suspends, which is why it runs inside a launched
                        // coroutine. Tapping the header scrolls the list back to its first item.
                        listState.animateScrollToItem(index = 0)
                    }
                }
            )

            // Row building is handed to StickerListContentLambda along with hasNext and
            // onLoadMore, so requests for further items come from inside the list content.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                content = StickerListContentLambda(list, isTablet, hasNext, onTapItem, onLoadMore)
            )
        }
    }

}

@Composable
fun StickerListHeader(isTablet: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .background(MangaBg_01_2)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // On phones the image keeps its own intrinsic size. On tablets it is drawn in a fixed
            // 394 by 262.67 dp box, centered on the full-width background.
            Image(
                painter = painterResource(R.drawable.stamplist_header),
                contentDescription = "Sticker List Header",
                modifier = if(isTablet) Modifier.width(394.dp).height(262.67.dp) else Modifier
            )

        }

        MangaDivider()
    }
}

@Composable
fun StickerItem(sticker: MissionSticker2, isTablet: Boolean, onTapItem:(productId: String) -> Unit, isLast: Boolean) {
    // Each row has a fixed height from a dimension resource. The tap modifier comes before
    // background and padding, so it wraps the padded area and passes the sticker id converted to a
    // string.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.sticker_list_height))
            .debouncingOnClick { onTapItem(sticker.id.toString()) }
            .background(MangaBg_01_2)
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
    ) {
        // The divider reference is created for every row, but a composable is attached to it only
        // when the row is not the last. Last rows anchor to parent.bottom instead.
        val (icon, title, description, spacer, more, divider) = createRefs()
        val thumbnailUrl = sticker.thumbnailUrl
        val imageSize = dimensionResource(R.dimen.sticker_list_stamp_size)

        Box(
            modifier = Modifier
                .width(imageSize)
                .height(dimensionResource(R.dimen.sticker_list_stamp_size))
                .constrainAs(icon) {
                    // Linking both top and bottom centers the icon vertically, between the row top
                    // and either the divider top or the row bottom.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(
                        if (isLast) parent.bottom else divider.top
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {

            // With a null thumbnail URL the box stays empty but keeps its full size, so the text
            // columns line up with rows that have images.
            thumbnailUrl?.let {
                NetworkImage(
                    modifier = Modifier.width(imageSize).height(imageSize),
                    url = it,
                    placeholderRes = R.drawable.sticker_thumbnail,
                    contentScale = ContentScale.Fit
                )
            }
        }

        val textStartMargin = dimensionResource(id = R.dimen.sticker_list_image_text_space)
        val textEndMargin = dimensionResource(id = R.dimen.sticker_list_text_arrow_space)
        LMText(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                bottom.linkTo(spacer.top)
                start.linkTo(icon.end, textStartMargin)
                end.linkTo(more.start, textEndMargin)
                // The title fills the width between the icon end plus its margin and the arrow
                // start minus its margin. A long title therefore ellipsizes on a single line
                // instead of running under the arrow.
                width = Dimension.fillToConstraints },
            text = sticker.title,
            color = MangaText_07,
            fontWeight = FontWeight.Bold,
            fontSize = dpToSp(dimensionResource(R.dimen.sticker_title_font_size)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // This fixed gap separates title and description, and it is part of the vertical chain
        // below.
        Spacer(modifier = Modifier
            .height(dimensionResource(R.dimen.sticker_list_title_explanation_space))
            .constrainAs(spacer){
                top.linkTo(title.bottom)
                bottom.linkTo(description.top)
            })

        // The description may wrap to three lines on tablets and two on phones. It is ellipsized
        // beyond that limit.
        LMText(
            modifier = Modifier.constrainAs(description) {
                top.linkTo(spacer.bottom)
                start.linkTo(title.start)
                bottom.linkTo(if (isLast) parent.bottom else divider.top)
                end.linkTo(more.start, textEndMargin)
                width = Dimension.fillToConstraints
            },
            text = sticker.description,
            fontSize = dpToSp(dimensionResource(R.dimen.sticker_text_sub_font_size)),
            color = MangaText_04,
            maxLines = if (isTablet) 3 else 2,
            overflow = TextOverflow.Ellipsis
        )

        // The packed chain keeps title, spacer and description together as one block. The block is
        // centered between the row top and the description's bottom anchor, which is the divider
        // or the parent.
        createVerticalChain(title, spacer, description, chainStyle = ChainStyle.Packed)

        Image(
            modifier = Modifier
                .constrainAs(more) {
                    // The arrow is pinned to the end of the row and vertically centered, using the
                    // same bottom anchor rule as the icon.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(
                        if (isLast) parent.bottom else divider.top
                    )
                },
            painter = painterResource(id = R.drawable.bt_more),
            contentDescription = "more",
            colorFilter = ColorFilter.tint(MangaBg_09)
        )

        // The last row draws no divider, which is why the icon, description and arrow switch their
        // bottom anchor to the parent when isLast is true.
        if (!isLast) {
            MangaDivider(modifier = Modifier.constrainAs(divider) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            })
        }
    }
}
