/*
 * Shows a wish list of products in Compose, with a paged list, an edit mode for deleting entries
 * and an empty state. WishListScreen collects WishListUiState from the view model and handles only
 * the first queued event, either an error or a delete confirmation. It then hands the state and
 * callbacks to the stateless WishListView, which draws the header, product rows and footer.
 * Toggling edit mode and queueing a delete both write straight into the view model's
 * mutableUiState. More items are requested while rows are composed, and each event stays first in
 * the queue until removeEvent drops it.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.accent
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.primary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textPrimary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textSecondary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textTertiary
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsLifecycleState
import jp.quatenex.linemanga.android.ui_core.compose.ext.simpleClickable
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The message, button and trailing spacer are centred as one group. The footer-height spacer at
 * the bottom therefore lifts the message and button above the true centre by half that height.
 */
@Composable
fun WishListEmptyView(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.wish_list_empty),
            color = textSecondary(),
            fontSize = dimensionResource(R.dimen.empty_message_size).toSp(),
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(R.dimen.wish_list_empty_text_height).toSp()
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.wish_list_empty_image_text_space))
        )
        // All five elevation states are zero, so the button stays flat when pressed, hovered,
        // focused or disabled. Content padding is zero so the label gets the full fixed width and
        // height. The label size takes the dimension's raw dp number as sp, so a 14dp resource
        // gives 14.sp.
        DebouncingButton(
            onClick = onClick,
            modifier = Modifier
                .width(dimensionResource(R.dimen.wish_list_empty_btn_width))
                .height(dimensionResource(R.dimen.wish_list_empty_btn_height)),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp,
                disabledElevation = 0.dp
            ),
            shape = RoundedCornerShape(2.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonBackground()
            ),
            contentPadding = PaddingValues(0.dp),
            content = {
                Text(
                    text = stringResource(id = R.string.wish_list_empty_btn_title),
                    color = primary(),
                    fontSize = dimensionResource(R.dimen.wish_list_empty_btn_title_txt_size).value.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        )
        Spacer(
            Modifier.height(dimensionResource(id = R.dimen.footer_tab_height))
        )
    }
}

/**
 * Connects the view model to WishListView. It reports errors to the caller, shows the delete
 * confirmation dialog and overlays the loading indicator.
 */
@Composable
fun WishListScreen(
    viewModel: WishListViewModel,
    onError: (Throwable) -> Unit,
    onClickRow: (Product) -> Unit,
    onClickSwitch: (Boolean) -> Unit,
    onClickGoRanking: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Collection follows the lifecycle, and a default WishListUiState is used until the flow first
    // emits.
    val uiState by viewModel.uiState.collectAsLifecycleState(WishListUiState())
    // This scope is passed to DefaultDialog.
    val scope = rememberCoroutineScope()
    // Only the head of the queue is handled in a composition. Later events surface only after
    // removeEvent drops this one and the new state recomposes the screen.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        when (event) {
            is WishListEvent.Error -> {
                // The error is removed right after it is reported, so the next recomposition does
                // not report it again.
                onError(event.throwable)
                viewModel.removeEvent(event)
            }
            is WishListEvent.DeleteConfirmDialog -> {
                // remember keeps one flag across recompositions. Because it is set back to true on
                // every pass, the dialog is open whenever this event is first in the queue,
                // whatever DefaultDialog did with the flag.
                val showDialog = remember { mutableStateOf(true) }
                showDialog.value = true
                // Dismissing removes the event. The positive button only calls deleteProduct with
                // the event's product and does not remove the event here.
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(R.string.delete_from_list_confirm),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(id = R.string.delete),
                    onDismiss = {
                        viewModel.removeEvent(event)
                    },
                    onPositiveClick = {
                        viewModel.deleteProduct(event.product)
                    },
                    coroutineScope = scope
                )
            }
        }
    }
    // The edit toggle writes isEditable into the view model's state before telling the caller, so
    // the rows switch mode on the next recomposition.
    WishListView(
        count = uiState.totalCount,
        list = uiState.list,
        isEditable = uiState.isEditable,
        onToggle = { editing ->
            viewModel.mutableUiState.update { it.copy(isEditable = editing) }
            onClickSwitch(editing)
        },
        onClickRow = onClickRow,
        onEdit = { product ->
            // Queue a confirmation dialog before deleting the product
            viewModel.mutableUiState.update {
                // The new event is appended at the end, so the dialog appears only after any
                // events already queued have been removed.
                it.copy(events = it.events + WishListEvent.DeleteConfirmDialog(product))
            }
        },
        onClickGoRanking = onClickGoRanking,
        onLastItemShown = { viewModel.loadList() },
        onBackButtonClick = onBackButtonClick
    )
    // The indicator is emitted after the list, not instead of it, so the list stays composed while
    // loading.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

/**
 * Stateless list view. A null list leaves only the title bar, an empty list shows
 * WishListEmptyView, and any other list shows a lazy column.
 */
@Composable
fun WishListView(
    count: Int,
    list: List<Product>? = null,
    isEditable: Boolean,
    onToggle: (Boolean) -> Unit,
    onClickRow: (Product) -> Unit,
    onEdit: (Product) -> Unit,
    onClickGoRanking: () -> Unit,
    onLastItemShown: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    // The list state is kept across recompositions so a tap on the title bar can scroll this same
    // list.
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Column {
        SimpleHeader(
            title = stringResource(id = R.string.wish_list),
            onBackClick = onBackButtonClick,
            onHeaderClick = {
                scope.launch {
                    // Index 0 is the count and edit header item, so this returns to the very top.
                    scrollState.animateScrollToItem(0)
                }
            }
        )
        // When the list is null nothing is drawn under the title bar.
        list?.let {
            if (it.isNotEmpty()) {
                LazyColumn(
                    state = scrollState
                ) {
                    // The header is the first lazy item, but the i in itemsIndexed below counts
                    // only products, starting at 0.
                    item {
                        WishListHeaderView(
                            count = count,
                            editing = isEditable,
                            onToggle = onToggle
                        )
                    }
                    // Each product row is followed by a divider inset by the side margin.
                    itemsIndexed(it) { i, product ->
                        WishListHeaderRow(
                            product = product,
                            isEditable = isEditable,
                            onClick = onClickRow,
                            onEdit = onEdit
                        )
                        MangaDivider(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.common_side_margin)
                            )
                        )
                        // Request more items once the 8th item from the end is shown
                        if (it.size - 8 == i ) {
                            // With 20 products this fires while composing index 12. With exactly 8
                            // it fires at index 0, and with fewer than 8 it never fires. It fires
                            // each time that row is composed, so loadList may receive repeated
                            // calls.
                            onLastItemShown()
                        }
                    }
                    item {
                        // This item always comes after the last product row.
                        PreLoadNextComic()
                    }
                }
            } else {
                // The empty view's button leads to onClickGoRanking.
                WishListEmptyView(onClickGoRanking)
            }
        }
    }
}

/**
 * In edit mode the row itself ignores taps (simpleClickable gets false), so only the edit icon
 * reacts and calls onEdit.
 */
@Composable
fun WishListHeaderRow(
    product: Product,
    isEditable: Boolean,
    onClick: (Product) -> Unit,
    onEdit: (Product) -> Unit
) {
    Row(
        modifier = Modifier
            .simpleClickable(!isEditable) { onClick(product) }
            .padding(start = dimensionResource(R.dimen.common_side_margin), top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
         // A null thumbnail is passed as an empty string. The fixed 64 by 90.88 dp size keeps
         // every row the same height whatever the image.
         NetworkImage(
             product.thumbnail.orEmpty(),
             modifier = Modifier.size(width = 64.dp, height = 90.88.dp),
             placeholderRes = R.drawable.home_store_default_thumbnail
         )
        Spacer(modifier = Modifier.width(14.dp))
        // As the only weighted child, this column takes all width left between the image and the
        // trailing part, whatever the weight value.
        Column(
            modifier = Modifier.weight(2f)
        ) {
            // The name and the author line are each clamped to one line with an ellipsis.
            Text(
                text = product.name,
                color = textPrimary(),
                fontSize = dimensionResource(R.dimen.bulk_purchase_item_txt_size).toSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = product.allAuthorName,
                color = textTertiary(),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Edit mode adds a tappable icon with side margins on both sides. Otherwise a single
        // trailing margin keeps the text off the edge.
        if (isEditable) {
            Row(
                modifier = Modifier
                    .simpleClickable(true) {
                        onEdit(product)
                    },
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.common_side_margin)))
                // The height of 32dp with 8dp vertical padding inside leaves a 16 by 16 dp area
                // for the icon.
                Image(
                    painter = painterResource(id = R.drawable.icon_edit),
                    contentDescription = "edit",
                    modifier = Modifier
                        .width(16.dp)
                        .height(32.dp)
                        .padding(vertical = 8.dp)
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.common_side_margin)))
            }
        } else {
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.common_side_margin)))
        }
    }
}

/**
 * Header above the rows: a total-count label on the left and an edit/done toggle on the right.
 */
@Composable
fun WishListHeaderView(
    count: Int,
    editing: Boolean,
    onToggle: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(start = dimensionResource(R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A count of 0 or less shows nothing, 1 to 999 shows the number itself, and 1000 or more
        // shows "999+". For example, 999 gives "999" and 1000 gives "999+".
        Text(
            text = if(count > 0) { stringResource(id = R.string.wish_list_total_count, if (count >= 1000) "999+" else count.toString()) } else "",
            color = textSecondary(),
            fontSize = 11.sp
        )
        // This sole weighted spacer pushes the toggle to the end of the row.
        Spacer(modifier = Modifier.weight(2f))
        // A tap sends the opposite of the current mode, and the label and colour follow once the
        // parent's state changes. The padding enlarges the tappable area around the short text.
        Text(
            text = if(editing) stringResource(id = R.string.done) else stringResource(id = R.string.edit),
            color = if(editing) accent() else textPrimary(),
            fontSize = 11.sp,
            modifier = Modifier
                .simpleClickable(true) { onToggle(!editing) }
                .padding(
                    horizontal = dimensionResource(R.dimen.common_side_margin),
                    vertical = 8.dp
                )
        )
    }
}
