/*
 * Shows a book's reviews as a paged Compose list and passes the list view model's one-shot events
 * on to host callbacks or the parent view model. ReviewListScreen collects ReviewListUiState and
 * hands the reviews down through ReviewListView, ReviewList and ReviewListItem to the user row and
 * icon. It requests the first page on entry, and the progress row at the end of the list requests
 * more. Events are read from the head of state.events one per composition. Every branch except the
 * delete dialog removes its event at once, so the next recomposition takes the following event;
 * the dialog's event is removed only when the dialog is dismissed or confirmed.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.ReviewUIModel
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.IineCount
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ButtonAction
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun ReviewListScreen(
    parentViewModel: ReviewViewModel2,
    viewModel: ReviewListViewModel,
    onBookIdRedirect: (String) -> Unit,
    onReviewCountUpdate: (Int) -> Unit,
    onReviewCreate: () -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: (Boolean) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Collection is tied to the lifecycle, and an empty ReviewListUiState() stands in until the
    // first emission, so reviews start as whatever that default holds.
    val state by viewModel.state.collectAsStateWithLifecycle(ReviewListUiState())
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // isLoading is true while hasNext or isIncrementalLoading holds, so the trailing progress row,
    // which asks for the next page, stays in the list as long as more pages exist.
    ReviewListView(
        state = listState,
        list = state.reviews,
        isLoading = state.hasNext || state.isIncrementalLoading,
        onReviewCreate = onReviewCreate,
        onLoadMore = viewModel::loadMore,
        onIineClick = { review ->
            viewModel.toggleReviewIine(review)
        },
        onReviewReport = onReviewReport,
        onReviewDelete = {
            viewModel.openDeleteConfirmDialog()
        }
    )

    // Composed after the list, so the full loading indicator is emitted on top of whatever the
    // list shows while state.isLoading is true.
    if (state.isLoading) {
        LoadingContent()
    }

    // Keyed on Unit, so this runs once when the screen enters composition and not on later
    // recompositions; it requests the first page.
    LaunchedEffect(Unit) {
        viewModel.loadMore()
    }

    // Only the head of the event list is handled in one composition. Removing it changes the
    // state, which recomposes the screen and brings the next event to the head, so events run in
    // list order.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is ReviewListEvent.Error -> {
                // The host callback runs before the event is removed. This branch and the next
                // three follow the same order.
                onError(event.throwable)
                viewModel.removeEvent(event)
            }

            is ReviewListEvent.BookIdUpdateEvent -> {
                onBookIdRedirect(event.bookId)
                viewModel.removeEvent(event)
            }

            is ReviewListEvent.ReviewCountUpdateEvent -> {
                onReviewCountUpdate(event.count)
                viewModel.removeEvent(event)
            }

            is ReviewListEvent.ReviewDeleteEvent -> {
                onReviewDelete(event.isDeleted)
                viewModel.removeEvent(event)
            }

            // This event is not removed here, so the dialog is composed again on each
            // recomposition while the event stays at the head, and later events wait behind it.
            ReviewListEvent.OpenDeleteConfirmDialog -> {
                DeleteConfirmDialog(
                    onDismiss = {
                        viewModel.removeEvent(event)
                    },
                    onConfirm = {
                        viewModel.removeEvent(event)
                        viewModel.deleteBookReview()
                    }
                )
            }

            // The scroll runs in a coroutine from the composition's scope, and the event is
            // removed right away, without waiting for the animation to finish.
            ReviewListEvent.ScrollToTop -> {
                coroutineScope.launch {
                    listState.animateScrollToItem(0)
                }
                viewModel.removeEvent(event)
            }

            ReviewListEvent.RequestForceRefresh -> {
                // The refresh request is handed to the parent view model rather than handled in
                // this list.
                parentViewModel.addForceRefreshEvents()
                viewModel.removeEvent(event)
            }

            is ReviewListEvent.ReviewIineToggled -> {
                val updatedReview = event.updatedReview
                // Let every sort tab of the parent screen apply the toggled iine
                parentViewModel.mutableUiState.update {
                    // update does a read-modify-write on the parent's state. One ApplyToggledIine
                    // per SortType value is placed ahead of the parent's existing events; with
                    // three sort types, three events go in front.
                    it.copy(
                        events = SortType.values().map { sortType ->
                            ReviewEvent.ApplyToggledIine(sortType, updatedReview)
                        } + it.events
                    )
                }
                viewModel.removeEvent(event)
            }
        }
    }
}

/**
 * Chooses between three layouts: a null list draws nothing, an empty list draws the empty view
 * with a create action, and otherwise the review list is drawn.
 */
@Composable
fun ReviewListView(
    state: LazyListState,
    list: List<ReviewUIModel>?,
    isLoading: Boolean,
    onReviewCreate: () -> Unit,
    onLoadMore: () -> Unit,
    onIineClick: (ReviewUIModel) -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: () -> Unit,
) {
    if (list == null) {
        // Nothing is shown until the reviews are loaded
    } else if (list.isEmpty()) {
        ReviewListEmptyView(
            onCreate = {
                onReviewCreate()
            }
        )
    } else {
        // The bottom padding takes the height of the bulk_purchase_bottom_btn_height dimension, so
        // the list ends that far above the bottom edge.
        ReviewList(
            modifier = Modifier.padding(
                bottom = dimensionResource(id = R.dimen.bulk_purchase_bottom_btn_height)
            ),
            state = state,
            list = list,
            isLoading = isLoading,
            onLoadMore = onLoadMore,
            onIineClick = onIineClick,
            onReviewReport = onReviewReport,
            onReviewDelete = onReviewDelete,
        )
    }
}

@Composable
fun ReviewList(
    modifier: Modifier,
    state: LazyListState,
    list: List<ReviewUIModel>,
    isLoading: Boolean,
    onLoadMore: () -> Unit,
    onIineClick: (ReviewUIModel) -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: () -> Unit,
) {
    // Lays out one item per review and then, only while isLoading is true, one progress item; that
    // trailing item is the only place in the list that asks for more pages.
    LazyColumn(
        modifier = modifier,
        state = state,
        content = {
            val lastIndex = list.lastIndex
            itemsIndexed(list) { index, item ->
                ReviewListItem(
                    model = item,
                    isLast = index == lastIndex,
                    onIineClick = onIineClick,
                    onReviewReport = onReviewReport,
                    onReviewDelete = onReviewDelete
                )
            }

            if (isLoading) {
                item {
                    // onLoadMore is handed to this shared helper, so the next page is requested
                    // from the progress row at the end of the list.
                    invokeAndShowProgress(onLoadMore)
                }
            }
        },
    )
}

@Composable
fun ReviewListItem(
    model: ReviewUIModel,
    isLast: Boolean,
    onIineClick: (ReviewUIModel) -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: () -> Unit
) {
    // Only start, top and end padding is set here; the bottom gap comes from the spacer after the
    // footer row.
    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = dimensionResource(id = R.dimen.review_list_item_padding_top),
                end = dimensionResource(id = R.dimen.common_side_margin),
            )
    ) {
        ReviewListItemUserRow(
            model = model,
            onIineClick = onIineClick
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.review_list_item_text_margin_top)
            )
        )
        // A null body is shown as empty text, so the item keeps its layout.
        LMText(
            text = model.body ?: "",
            style = TextStyle(
                color = MangaText_06,
                fontSize = dimensionResource(id = R.dimen.review_list_item_body_font_size).dpToSp(),
            )
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.review_list_item_date_margin_top)
            )
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.review_list_default_margin_right)
            ),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
        ) {
            // A null date text is shown as empty text, so the divider and action still line up.
            LMText(
                text = model.getCreatedOnDateText(LocalContext.current) ?: "",
                style = TextStyle(
                    color = MangaText_04,
                    fontSize = dimensionResource(id = R.dimen.review_list_item_footer_font_size)
                        .dpToSp()
                )
            )
            ReviewListItemVerticalDivider()
            // The action text depends on ownership: the user's own post shows delete and calls
            // onReviewDelete with no argument, and any other post shows report and passes its
            // model to onReviewReport.
            LMText(
                text = if (model.isMyselfPost) {
                    stringResource(id = R.string.delete)
                } else {
                    stringResource(id = R.string.user_report)
                },
                modifier = Modifier
                    .debouncingOnClick(
                        onClick = {
                            if (model.isMyselfPost) {
                                onReviewDelete()
                            } else {
                                onReviewReport(model)
                            }
                        },
                        enabled = true
                    ),
                style = TextStyle(
                    color = if (model.isMyselfPost) {
                        MangaText_14
                    } else {
                        MangaText_03
                    },
                    fontSize = dimensionResource(id = R.dimen.review_list_item_footer_font_size)
                        .dpToSp(),
                )
            )
        }
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.review_list_item_date_margin_bottom)
            )
        )

        // Divider between reviews only; the last review has none.
        if (!isLast) MangaDivider()
    }
}

@Composable
fun ReviewListItemUserRow(
    model: ReviewUIModel,
    onIineClick: (ReviewUIModel) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
    ) {
        ReviewListItemUserIcon(model.thumbnail)
        Spacer(
            modifier = Modifier.width(
                dimensionResource(id = R.dimen.review_list_default_margin_right)
            )
        )
        // weight(1f) gives this column all width left after the icon, so the iine counter is
        // pushed to the right end of the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The nickname takes the remaining width, is kept to one line and is cut with an
                // ellipsis, so a long name does not push the best badge out of the row.
                LMText(
                    text = model.nickname ?: "",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = MangaText_07,
                        fontSize = dimensionResource(id = R.dimen.review_list_item_nickname_font_size)
                            .dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                )
                // The badge and its leading gap appear only for reviews marked best, at a fixed
                // size of 33 by 14 dp.
                if (model.isBest) {
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(id = R.dimen.review_list_best_icon_margin_left)
                        )
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_best_badge),
                        modifier = Modifier
                            .width(33.dp)
                            .height(14.dp),
                        contentDescription = null,
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.review_list_item_rating_margin_top)
                )
            )

            // A null rating is drawn as 0, that is, all stars off.
            RatingBar(
                rating = model.rating?.toFloat() ?: 0f,
                width = 15.dp,
                height = 13.dp,
                painterOff = painterResource(id = R.drawable.icon_star_middle_off),
                painterOn = painterResource(id = R.drawable.icon_star_middle_on)
            )
        }

        // The counter shows iineCount, draws its liked look from finOfIine, and passes the whole
        // model on click so the view model can toggle it.
        IineCount(
            count = model.iineCount,
            liked = model.finOfIine,
            onClick = { onIineClick(model) },
        )
    }
}

/**
 * レビュー利用者アイコン
 */
@Composable
fun ReviewListItemUserIcon(thumbnail: String?) {
    // Keyed on the thumbnail, so a different URL resets the spinner to visible. It is hidden only
    // once the image reports a successful or failed load.
    var shouldShowProgress by remember(thumbnail) { mutableStateOf(true) }
    // With a URL, the network image and a spinner share a centered Box; without one, only the
    // static placeholder drawable is shown.
    if (thumbnail != null) {
        Box(contentAlignment = Alignment.Center) {
            NetworkImage(
                url = thumbnail,
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.review_list_profile_image_width))
                    .height(dimensionResource(id = R.dimen.review_list_profile_image_width))
                    .clip(CircleShape),
                placeholderRes = R.drawable.mymenu_profile_none_small,
                onState = {
                    if (it is ImageLoadState.Success || it is ImageLoadState.Failure) {
                        // Any other load state leaves the spinner showing.
                        shouldShowProgress = false
                    }
                }
            )

            // The spinner, drawn after the image in the centered Box, lies on top of it until the
            // flag is cleared.
            if (shouldShowProgress) {
                // Set the progress indicator in the center of image
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp),
                    color = MangaBg_15,
                )
            }
        }
    } else {
        // With no URL there is no load to wait for, so the progress flag is set to false here.
        shouldShowProgress = false
        Image(
            painter = painterResource(R.drawable.mymenu_profile_none_small),
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.review_list_profile_image_width))
                .height(dimensionResource(id = R.dimen.review_list_profile_image_width)),
            contentDescription = null,
        )
    }
}

@Composable
fun ReviewListItemVerticalDivider() {
    // A Divider 0.5 dp wide and one separator height tall serves as a vertical bar between the
    // date and the action text.
    Divider(
        color = MangaLine_07,
        modifier = Modifier
            .height(
                dimensionResource(id = R.dimen.review_list_default_sep_height)
            )
            .width(0.5.dp)
            .padding()
    )
}

@Composable
fun ReviewListEmptyView(
    onCreate: () -> Unit,
) {
    // Shows the no-review message with a single create button, with bottom padding the height of
    // the footer tab dimension.
    EmptyContent(
        body1 = stringResource(R.string.no_review_with_recommend),
        firstAction = ButtonAction(
            action = onCreate,
            text = stringResource(R.string.create_review)
        ),
        modifier = Modifier.padding(
            bottom = dimensionResource(id = R.dimen.footer_tab_height)
        )
    )
}

@Composable
fun DeleteConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // isOpen is remembered as true and never set to false here, so the dialog shows as long as the
    // caller keeps composing it; the screen stops doing so once either callback removes the event.
    DefaultDialog(
        isOpen = remember { mutableStateOf(true) },
        message = stringResource(R.string.review_delete_confirm),
        negativeText = stringResource(R.string.cancel),
        positiveText = stringResource(R.string.delete),
        onDismiss = onDismiss,
        onPositiveClick = onConfirm
    )
}
