/*
 * Renders a paged sticker history list in Compose from the state exposed by
 * StickerHistoryViewModel. StickerHistoryScreen collects the view model's uiState, passes the
 * first pending event to the caller, removes it from mutableUiState, and hands the list fields to
 * StickerListContent. StickerListContent shows a header and then one of three bodies: a centred
 * spinner, a LazyColumn built by StickerHistoryListContentLambda, or EmptyView. StickerItem draws
 * one row, and its button returns the row's data to the caller.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ButtonAction
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bottom padding equals the footer_tab_height dimension, so the empty message and button are
 * lifted by that height.
 */
@Composable
fun EmptyView(onButtonClick: () -> Unit) {
    EmptyContent(
        body1 = stringResource(R.string.sticker_history_empty_1),
        body2 = stringResource(R.string.sticker_history_empty_2),
        firstAction = ButtonAction(onButtonClick, stringResource(R.string.go_to_stickers)),
        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.footer_tab_height))
    )
}

/**
 * Fills the available width and height and centres a fixed-size spinner; it is used only for the
 * first load.
 */
@Composable
fun Progress() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(dimensionResource(R.dimen.progress_size)),
            color = MangaBg_15,
        )
    }
}

@Composable
fun StickerHistoryScreen(
    viewModel: StickerHistoryViewModel,
    onTapLineButton: ((StickerHistoryData) -> Unit),
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onTapEmptyButton:() -> Unit
) {
    // StickerHistoryUiState() is the value used until the flow emits, so the first frame has
    // default fields (for example a null or empty list).
    val uiState = viewModel.uiState.collectAsStateWithLifecycle(StickerHistoryUiState())

    // Only the head of the events list is handled per composition. Removing it changes the state,
    // which recomposes and handles the next one, so queued events are delivered one at a time in
    // order.
    uiState.value.events.firstOrNull()?.let { event ->
        when (event) {
            is StickerHistoryUiEvent.Error -> {
                // The when has a single branch, so any new StickerHistoryUiEvent subtype needs its
                // own case here to be delivered.
                onError(event.throwable)
            }
        }
        // Drop the handled event from the pending events
        val stateFlow = viewModel.mutableUiState
        // Reads the live flow value rather than the collected snapshot, so events added since this
        // composition are kept. Removal is by equality, so every equal copy goes at once: with
        // [E1, E1, E2], handling E1 leaves [E2].
        val remainingEvents = stateFlow.value.events.filter { it != event }
        stateFlow.update { it.copy(events = remainingEvents) }
    }

    // The footer callback is the view model's getStickerHistory reference, so a footer tap
    // requests the next page with no extra arguments.
    StickerListContent(
        list = uiState.value.stickerHistories,
        hasNext = uiState.value.hasNext,
        isLoading = uiState.value.isLoading,
        isInitial = uiState.value.isInitial,
        onFooterClick = viewModel::getStickerHistory,
        onItemClick = onTapLineButton,
        onBackButtonClick = onBackButtonClick,
        onTapEmptyButton = onTapEmptyButton
        )
}

@Composable
fun StickerItem(
    data: StickerHistoryData,
    isLast: Boolean,
    onTapLineButton: (StickerHistoryData) -> Unit,
) {
    // Fixed-height row; the children are positioned only by the constraints below, not by layout
    // order.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.sticker_hitsoty_list_height2))
            .background(MangaBg_01_2)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
    ) {
        // The refs are used as named: publisher constrains the button, and space constrains the
        // row holding the publisher name and date.
        val (title, publisher, space, lineBottom) = createRefs()
        val spaceW = dimensionResource(id = R.dimen.sticker_list_text_arrow_space)

        LMText(
            modifier = Modifier.constrainAs(title) {
                // The title's top follows the button's top with a margin of -2dp rather than the
                // parent's top, so the title lines up with the button.
                top.linkTo(publisher.top, margin = (-2).dp)
                start.linkTo(parent.start)
                // The title's end stops spaceW before the button. fillToConstraints makes the
                // width that gap, so long titles are cut to one line with an ellipsis instead of
                // running under the button.
                end.linkTo(publisher.start, margin = spaceW)
                width = Dimension.fillToConstraints
            },
            text = data.title,
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.menu_list_title_size).dpToSp(),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )

        // The 5dp top padding spaces this row from the title. Its start and end match the title's
        // span up to the button, without the spaceW gap.
        Row(modifier = Modifier
            .padding(top = 5.dp)
            .constrainAs(space) {
                top.linkTo(title.bottom)
                start.linkTo(title.start)
                end.linkTo(publisher.start)
                width = Dimension.fillToConstraints
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            LMText(
                text = data.publisher_name,
                color = MangaText_04,
                fontSize = dimensionResource(id = R.dimen.menu_list_sub_title_size).dpToSp(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )


            LMText(
                modifier = Modifier.padding(top = 1.dp, start = 4.dp),
                text = DateFormatUtils.formatYMD(LocalContext.current, data.createdDate),
                color = MangaText_04,
                fontSize = dimensionResource(id = R.dimen.menu_list_sub_date_size).dpToSp(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )
        }

        DebouncingButton(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.sticker_hitsoty_list_button_width2))
                .height(dimensionResource(R.dimen.sticker_hitsoty_list_button_height2))
                .constrainAs(publisher) {
                    // Top and bottom both link to the parent, which centres the fixed-size button
                    // vertically at the row's end edge.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)

                },
            onClick = { onTapLineButton.invoke(data) },
            elevation = null,
            shape = RoundedCornerShape(2.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = MangaBg_09,
                contentColor = MangaText_01
            )
        ) {
            LMText(
                modifier = Modifier,
                text = stringResource(id = R.string.sticker_check_in),
                color = MangaText_01,
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(R.dimen.sticker_check_in_text_size).dpToSp(),
                fontWeight = FontWeight.Medium,
            )
        }
        // The last row gets no divider. Other rows pin it to the parent's bottom so it sits on the
        // row's lower edge.
        if (!isLast) {
            MangaDivider(modifier = Modifier.constrainAs(lineBottom) {
                bottom.linkTo(parent.bottom)
            })
        }
    }

}


@Composable
fun StickerListContent(
    list: List<StickerHistoryData>?,
    hasNext: Boolean,
    isLoading: Boolean,
    isInitial: Boolean,
    onFooterClick: () -> Unit,
    onItemClick: ((StickerHistoryData) -> Unit),
    onBackButtonClick: () -> Unit,
    onTapEmptyButton:() -> Unit
) {
    // This one list state is shared by the LazyColumn and the header tap handler, so the header
    // can scroll the list it shows.
    val listState = rememberLazyListState()
    // Scrolling is a suspend call, so it needs a scope tied to this composition to launch from a
    // click handler.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.sticker_history),
            onBackClick = onBackButtonClick,
            onHeaderClick = {
                // Scroll the list back to the top
                scope.launch {
                    // The scroll is animated to index 0. Repeated taps each launch a new scroll.
                    listState.animateScrollToItem(0)
                }
            }
        )

        // The spinner replaces the list only when both flags are set. A later page load (isLoading
        // true, isInitial false) keeps the current list on screen.
        if (isLoading && isInitial) {
            Progress()
        } else {
            // A null and an empty list are treated alike. Once the initial load ends with no
            // items, the empty view shows even if hasNext is true.
            if (!list.isNullOrEmpty()) {
                // The retry footer appears only while more pages exist. Tapping it calls
                // getStickerHistory on the view model.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    content = StickerHistoryListContentLambda(list, hasNext, onItemClick, onFooterClick)
                )
            } else {
                // The empty view's button is wired to onTapEmptyButton from the caller, not to the
                // view model.
                EmptyView(onTapEmptyButton)
            }
        }
    }
}
