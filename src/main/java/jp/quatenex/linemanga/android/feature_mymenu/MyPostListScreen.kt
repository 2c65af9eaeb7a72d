/*
 * Renders the user's post history screen with Jetpack Compose. MyPostListScreen collects the view
 * model's UI state, hands its comments to MyPostListView, and handles queued events one at a time,
 * calling the matching callback and then removing the event. MyPostListView shows nothing, an
 * empty message or the lazy list, depending on the list. Each item shows a title, a star rating
 * for non-comment posts, the body, and a row with like count, date and a delete or notification
 * action. A delete confirmation dialog is shown while an OpenDeleteConfirmDialog event is at the
 * head of the queue.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_13
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaTextDefault
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.IineCount
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.launch

@Composable
internal fun MyPostListScreen(
    viewModel: MyPostListViewModel,
    onBackButtonClick: () -> Unit,
    onItemBaseClick: (MyComment) -> Unit,
    onItemNotificationClick: (MyComment) -> Unit,
    onBookCommentDeleted: (String) -> Unit,
    onReviewCommentDeleted: (String) -> Unit,
    onDeleteFailed: () -> Unit,
    onLoadFailed: (Throwable) -> Unit,
) {
    // Until the flow emits, a default MyPostListUiState() is used, so the first composition
    // reflects whatever that default holds.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(MyPostListUiState())
    // The item menu tap is wired to an action built from the view model instead of to a caller
    // callback, so delete requests never pass through the screen's parameters.
    MyPostListView(
        list = uiState.comments,
        isPaging = uiState.isIncrementalLoading,
        onBackButtonClick = onBackButtonClick,
        onLoadMore = { viewModel.loadPost(force = false) },
        onItemBaseClick = onItemBaseClick,
        onItemMenuClick = OpenDeleteConfirmDialogAction(viewModel),
        onItemNotificationClick = onItemNotificationClick,
    )

    // Only the head of the event queue is handled per composition. Once removeEvent takes it off
    // and the state updates, the next event becomes the head. A dialog event stays at the head
    // until it is dismissed or confirmed, so events queued behind it wait.
    val event = uiState.events.firstOrNull()
    event?.let {
        when (it) {
            is MyPostEvent.BookCommentDeleted -> {
                // These callbacks run from composition itself, so each one is followed by
                // removeEvent; without it the same event would fire again on every recomposition.
                // A null entity id reaches the caller as an empty string.
                onBookCommentDeleted(it.entityId.orEmpty())
                viewModel.removeEvent(it)
            }

            is MyPostEvent.ReviewCommentDeleted -> {
                onReviewCommentDeleted(it.entityId.orEmpty())
                viewModel.removeEvent(it)
            }

            is MyPostEvent.DeleteFailed -> {
                onDeleteFailed()
                viewModel.removeEvent(it)
            }

            is MyPostEvent.LoadPostFailed -> {
                onLoadFailed(it.error)
                viewModel.removeEvent(it)
            }

            is MyPostEvent.OpenDeleteConfirmDialog -> {
                // The dialog stays composed for as long as this event is first in the queue. On
                // confirm, the event is removed before the delete action is invoked.
                DeleteConfirmDialog(
                    onDismiss = { viewModel.removeEvent(it) },
                    onDeleteClick = {
                        viewModel.removeEvent(it)
                        ConfirmActionLambda(viewModel, it, 1).invoke()
                    },
                )
            }
        }
    }

    // Added after the list and any dialog, whatever events are pending.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun MyPostListView(
    list: List<MyComment>?,
    isPaging: Boolean,
    onBackButtonClick: () -> Unit,
    onLoadMore: () -> Unit,
    onItemBaseClick: (MyComment) -> Unit,
    onItemMenuClick: (MyComment) -> Unit,
    onItemNotificationClick: (MyComment) -> Unit,
) {
    // The list state is created here, not in MyPostList, so the header tap can scroll that same
    // list back to the first item.
    val state = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    Column {
        SimpleHeader(
            title = stringResource(id = R.string.post_history),
            onBackClick = onBackButtonClick,
            onHeaderClick = {
                coroutineScope.launch { state.animateScrollToItem(0) }
            },
        )
        when {
            // A null list leaves only the header on screen, unlike an empty list, which shows the
            // empty message.
            list == null -> {
                // no content
            }

            list.isEmpty() -> {
                EmptyView()
            }

            else -> MyPostList(
                state = state,
                list = list,
                isPaging = isPaging,
                onLoadMore = onLoadMore,
                onItemBaseClick = onItemBaseClick,
                onItemMenuClick = onItemMenuClick,
                onItemNotificationClick = onItemNotificationClick,
            )
        }
    }
}

@Composable
internal fun MyPostList(
    state: LazyListState,
    list: List<MyComment>,
    isPaging: Boolean,
    onLoadMore: () -> Unit,
    onItemBaseClick: (MyComment) -> Unit,
    onItemMenuClick: (MyComment) -> Unit,
    onItemNotificationClick: (MyComment) -> Unit,
) {
    LazyColumn(
        state = state,
        content = MyPostListContent(list, onItemBaseClick, onItemMenuClick, onItemNotificationClick, isPaging, onLoadMore)
    )
}

@Composable
internal fun MyPostListFooter(showFooter: Boolean, onFooterClick: () -> Unit) {
    // Only the progress bar depends on showFooter; the callback below runs even when it is false.
    if (showFooter) {
        PagingProgressBar()
    }
    // Runs whenever this footer item is composed, i.e. each time the list end scrolls into view,
    // so loadPost(force = false) must tolerate being called repeatedly.
    onFooterClick()
}

@Composable
internal fun MyPostListItem(
    comment: MyComment,
    onItemBaseClick: (MyComment) -> Unit,
    onItemMenuClick: (MyComment) -> Unit,
    onItemNotificationClick: (MyComment) -> Unit,
) {
    // debouncingOnClick comes before the padding modifiers, so the padded margins are part of the
    // tappable area of the item.
    Column(
        modifier = Modifier
            .debouncingOnClick(
                onClick = { onItemBaseClick(comment) },
            )
            .padding(top = dimensionResource(id = R.dimen.my_comment_list_item_top_margin))
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
    ) {
        MyPostListItemTitle(comment = comment)
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.my_comment_list_vertical_gap_1)))
        // Only non-comment posts show a star rating. valuation is a string: "3.5" gives 3.5 stars,
        // while null or text that is not a number gives 0.
        if (!comment.isComment()) {
            RatingBar(
                rating = comment.valuation?.toFloatOrNull() ?: 0f,
                width = 15.dp,
                height = 13.dp,
                painterOff = painterResource(id = R.drawable.icon_star_middle_off),
                painterOn = painterResource(id = R.drawable.icon_star_middle_on),
            )
            Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.my_comment_list_vertical_gap_2)))
        }
        // Deleted posts keep their body text but draw it in MangaText_13 instead of the default
        // colour.
        LMText(
            text = comment.body.orEmpty(),
            color = if (comment.isDeleted) MangaText_13 else mangaTextDefault,
            fontSize = dimensionResource(id = R.dimen.my_post_item_body_font_size).dpToSp(),
        )
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.my_comment_list_vertical_gap_3)))
        MyPostListItemInputRow(
            comment = comment,
            onItemMenuClick = onItemMenuClick,
            onItemNotificationClick = onItemNotificationClick,
        )
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.my_comment_list_item_bottom_margin)))
        MangaDivider(modifier = Modifier.fillMaxWidth())
    }
}

@Composable
internal fun MyPostListItemTitle(comment: MyComment) {
    val entity = comment.entity
    LMText(
        text = when {
            comment.isComment() -> {
                if (entity != null) {
                    // ItemType.valueOf throws IllegalArgumentException unless entity.type exactly
                    // matches a constant name, so the type string must be one of the enum's names.
                    when (ItemType.valueOf(entity.type)) {
                        // BOOK takes the episode number from episodeVolume and INDIES_BOOK from
                        // volume. For example, productName "X" with episodeVolume 12 becomes "X",
                        // a space and episode_no formatted with "12", while 0 or a negative number
                        // leaves just the product name.
                        ItemType.BOOK -> {
                            entity.productName +
                                if (entity.episodeVolume > 0) " " +
                                    stringResource(R.string.episode_no, entity.episodeVolume.toString())
                                else String.EMPTY
                        }

                        ItemType.INDIES_BOOK -> {
                            entity.productName +
                                if (entity.volume > 0) " " +
                                    stringResource(R.string.episode_no, entity.volume.toString())
                                else String.EMPTY
                        }

                        else -> String.EMPTY
                    }
                } else {
                    // A comment with no entity, like any comment whose type is neither book type,
                    // gets an empty title. Non-comment posts use the entity name instead, cut to
                    // one line with an ellipsis.
                    String.EMPTY
                }
            }

            else -> comment.entity?.name.orEmpty()
        },
        color = MangaText_07,
        fontSize = dimensionResource(id = R.dimen.my_post_item_title_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
internal fun MyPostListItemInputRow(
    comment: MyComment,
    onItemMenuClick: (MyComment) -> Unit,
    onItemNotificationClick: (MyComment) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.my_comment_list_info_layout_separator_margin),
        ),
    ) {
        IineCount(
            count = comment.iineCount,
        )
        MyPostInputRowVerticalDivider()

        LMText(
            text = DateFormatUtils.formatYMDHM(LocalContext.current, comment.createdOnDate),
            color = MangaText_03,
            fontSize = dimensionResource(id = R.dimen.my_post_item_input_font_size).dpToSp(),
        )

        MyPostInputRowVerticalDivider()

        // The third slot switches on isDeleted: deleted posts show a notification label that
        // routes to onItemNotificationClick, and live posts show a delete label that routes to
        // onItemMenuClick.
        LMText(
            text = if (comment.isDeleted) stringResource(R.string.post_history_notification) else stringResource(
                R.string.delete,
            ),
            modifier = Modifier.debouncingOnClick(
                onClick = {
                    if (comment.isDeleted) {
                        onItemNotificationClick(comment)
                    } else {
                        onItemMenuClick(comment)
                    }
                },
            ),
            color = if (comment.isDeleted) {
                // Only a deleted post that has been read is dimmed to MangaText_13; unread deleted
                // posts and every live post use MangaText_14.
                if (comment.isRead) MangaText_13 else MangaText_14
            } else {
                MangaText_14
            },
            fontSize = dimensionResource(id = R.dimen.my_post_item_input_font_size).dpToSp(),
        )
    }
}

@Composable
private fun MyPostInputRowVerticalDivider() {
    // A 0.5 dp wide separator, its height taken from the review list separator dimension, placed
    // between the like count, the date and the action label.
    Divider(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.review_list_default_sep_height))
            .width(0.5.dp)
            .padding(horizontal = 0.dp, vertical = 0.dp),
        color = MangaLine_07,
    )
}

@Composable
fun EmptyView() {
    // The message is padded at the bottom by the footer tab height.
    EmptyContent(
        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
        body1 = stringResource(R.string.post_history_empty),
    )
}

@Composable
fun DeleteConfirmDialog(
    onDismiss: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // This open flag is created fresh each time the dialog enters composition, so each new
    // confirmation event starts with the dialog open.
    val showToast = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = showToast,
        title = stringResource(id = R.string.post_delete_confirm),
        message = null,
        negativeText = stringResource(id = R.string.cancel),
        positiveText = stringResource(id = R.string.delete),
        onPositiveClick = onDeleteClick,
        onNegativeClick = onDismiss,
        // DefaultDialog runs onPositiveClick in this scope after the dialog closes.
        coroutineScope = rememberCoroutineScope(),
    )
}
