/*
 * Builds the wish list screen in Compose. WishListScreen collects the view model's UI state and
 * handles only the first pending event, either a delete-confirmation dialog or an error. It then
 * renders WishListView and shows LoadingContent as well while loading. WishListView shows a header
 * and then nothing, a lazy list or an empty view, depending on whether the list is null, non-empty
 * or empty. In edit mode each row's trailing icon asks the view model for a delete confirmation,
 * which comes back as an event that this screen shows as a dialog.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ButtonAction
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.launch

@Composable
fun WishListScreen(
    viewModel: WishListViewModel,
    onError: (Throwable) -> Unit,
    onClickRow: (Product) -> Unit,
    onClickSwitch: (Boolean) -> Unit,
    onClickGoRanking: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // Until the flow emits, a default WishListUiState() is used as the starting value.
    val state = viewModel.uiState.collectAsStateWithLifecycle(WishListUiState())
    val scope = rememberCoroutineScope()
    // Only the head of the event list is handled per composition; later events surface once
    // removeEvent drops this one from the state.
    val currentEvent = state.value.events.firstOrNull()
    when (currentEvent) {
        is WishListEvent.DeleteConfirmDialog -> {
            DefaultDialog(
                isOpen = remember {
                    mutableStateOf(true)
                }.apply {
                    value = true
                },
                message = stringResource(id = R.string.delete_from_list_confirm),
                negativeText = stringResource(id = R.string.cancel),
                positiveText = stringResource(id = R.string.delete),
                onDismiss = {
                    viewModel.removeEvent(currentEvent)
                },
                onPositiveClick = {
                    viewModel.deleteConfirm(currentEvent.product)
                },
                coroutineScope = scope
            )
        }

        is WishListEvent.Error -> {
            // The error is passed to the caller and then removed right away during composition, so
            // it is reported once and the next queued event can be handled.
            onError(currentEvent.throwable)
            viewModel.removeEvent(currentEvent)
        }

        null -> {}
    }
    WishListView(
        totalCount = state.value.totalCount,
        wishItems = state.value.list,
        isEditable = state.value.isEditable,
        onHeaderAction = {
            viewModel.toggleEdit(it)
            onClickSwitch(it)
        },
        onClickRow = { onClickRow(it) },
        onItemRemove = viewModel::showDeleteConfirmDialog,
        onClickGoRanking = onClickGoRanking,
        onClear = viewModel::loadList,
        onBackButtonClick = onBackButtonClick,
    )
    // The loading indicator is added next to the list rather than replacing it, so the list stays
    // composed while isLoading is true.
    if (state.value.isLoading) LoadingContent()
}

@Composable
internal fun WishListView(
    totalCount: Int,
    wishItems: List<Product>?,
    isEditable: Boolean,
    onHeaderAction: (Boolean) -> Unit,
    onClickRow: (Product) -> Unit,
    onItemRemove: (Product) -> Unit,
    onClickGoRanking: () -> Unit,
    onClear: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    // This scope runs the scroll animation started from a header click, outside composition.
    val scope = rememberCoroutineScope()
    val state = rememberLazyListState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.wish_list),
            onBackClick = onBackButtonClick,
            onHeaderClick = {
                scope.launch {
                    // Tapping the header animates the list back to its first item using the shared
                    // lazy list state.
                    state.animateScrollToItem(0)
                }
            }
        )
        // Null and empty are different states: null draws only the header, while an empty list
        // shows the empty view with a button that goes to ranking.
        if (wishItems == null) {
            // Nothing is shown until a list is available
        } else if (wishItems.isNotEmpty()) {
            LazyColumn(
                state = state,
                content = WishListLazyContent(
                    wishItems, totalCount, isEditable, onHeaderAction, onClickRow, onItemRemove,
                    wishItems.size, onClear,
                ),
            )
        } else {
            WishListEmptyView(onSearchClick = { onClickGoRanking() })
        }
    }
}

/**
 * Draws one wish-list row, adds a divider below every row except the last, and calls onClear for
 * the row eight from the end.
 */
@Composable
internal fun WishItemContent(
    index: Int,
    item: Product,
    wishItems: List<Product>,
    isSelectionMode: Boolean,
    onItemClick: (Product) -> Unit,
    onItemRemove: (Product) -> Unit,
    maxCount: Int,
    onClear: () -> Unit,
) {
    WishListItem(
        product = item,
        isEditable = isSelectionMode,
        onClickRow = { onItemClick(it) },
        onClickSwitch = { onItemRemove(it) }
    )
    // The last row has no divider; with 5 items, indices 0 to 3 get one and index 4 does not.
    if (maxCount - 1 != index) {
        MangaDivider(
            modifier = Modifier.padding(
                horizontal = dimensionResource(
                    id = R.dimen.common_side_margin
                )
            )
        )
    }
    // Notify when the row eight from the end is composed
    if (maxCount - 8 == index) {
        // This fires whenever that row is composed, so it can run again on
        // recomposition or when scrolling back. With 20 items it fires at index
        // 12. With fewer than 8 items, maxCount - 8 is negative and it never fires.
        onClear()
    }
}

@Composable
internal fun WishListEmptyView(onSearchClick: () -> Unit) {
    // The bottom padding equal to the footer tab height keeps the empty message and button clear
    // of the footer tab area.
    EmptyContent(
        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        body1 = stringResource(id = R.string.wish_list_empty),
        firstAction = ButtonAction(
            action = onSearchClick,
            text = stringResource(id = R.string.view_popular_book),
        ),
    )
}

/**
 * Shows the item count on the left and an Edit/Done toggle on the right.
 */
@Composable
internal fun WishListHeaderView(
    count: Int,
    isEditable: Boolean,
    onChangeEdit: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.common_side_margin)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A count of zero or less gives an empty label; 1000 or more is capped as text, so 999
        // shows "999" and 1000 shows "999+".
        val message = if (count > 0) {
            val number = if (count >= 1000) {
                "999+"
            } else {
                count.toString()
            }
            stringResource(id = R.string.wish_list_total_count, number)
        } else {
            ""
        }
        LMText(
            text = message,
            color = MangaText_04,
            fontSize = 11.sp
        )
        // The weighted spacer takes the free width and pushes the toggle to the end of the row.
        Spacer(modifier = Modifier.weight(2f))
        val text = if (isEditable) {
            stringResource(id = R.string.done)
        } else {
            stringResource(id = R.string.edit)
        }
        val color = if (isEditable) {
            MangaText_14
        } else {
            onSurfaceColor
        }
        // The tap sends the opposite of the current flag; the label and color change only when the
        // caller passes the new isEditable back in.
        LMText(
            modifier = Modifier
                .debouncingOnClick(
                    enabled = true,
                    onClick = {
                        onChangeEdit(!isEditable)
                    }
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.common_side_margin),
                    vertical = 8.dp
                ),
            text = text,
            color = color,
            fontSize = 11.sp
        )
    }
}

/**
 * Draws one product row with thumbnail, name and authors, plus a delete icon when in edit mode.
 */
@Composable
internal fun WishListItem(
    product: Product,
    isEditable: Boolean,
    onClickRow: (Product) -> Unit,
    onClickSwitch: (Product) -> Unit,
) {
    Row(
        modifier = Modifier
            .debouncingOnClick(
                enabled = !isEditable,
                onClick = { onClickRow(product) }
            )
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = 8.dp,
                bottom = 8.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThumbnailW66(
            imageUrl = product.thumbnail ?: "",
        )
        Spacer(modifier = Modifier.width(14.dp))
        Column(
            modifier = Modifier.weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LMText(
                text = product.name,
                color = MangaText_07,
                fontSize = dimensionResource(
                    id = R.dimen.bulk_purchase_item_txt_size
                ).dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            LMText(
                text = product.getAllAuthorName(),
                color = MangaText_03,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // In edit mode the icon and its margins on both sides form the tap target that reports the
        // product for deletion; otherwise a single margin spacer keeps the text off the right
        // edge.
        if (isEditable) {
            Row(
                modifier = Modifier.debouncingOnClick(
                    enabled = true,
                    onClick = { onClickSwitch(product) },
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(
                    modifier = Modifier.width(
                        dimensionResource(
                            id = R.dimen.common_side_margin
                        )
                    )
                )
                // The icon is 16dp wide and 32dp tall, and the 8dp vertical padding leaves a
                // 16dp-tall image area.
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(32.dp)
                        .padding(vertical = 8.dp),
                    painter = painterResource(id = R.drawable.icon_edit),
                    contentDescription = "edit"
                )
                Spacer(
                    modifier = Modifier.width(
                        dimensionResource(
                            id = R.dimen.common_side_margin
                        )
                    )
                )
            }
        } else {
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(
                        id = R.dimen.common_side_margin
                    )
                )
            )
        }
    }
}
