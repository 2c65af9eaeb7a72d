/*
 * Builds the notification list screen in Jetpack Compose. NotificationListScreen collects the view
 * model's UI state and shows a loading indicator until a list exists, then hands the list to
 * NotificationListView. That view draws a header that can scroll the list back to the top, and
 * below it either an empty placeholder or a lazy column of NotificationItem rows with dividers,
 * plus a trailing progress row while more pages exist. Unread rows are highlighted through a
 * caller-supplied predicate. Each resume reports the first and last visible row indices through
 * sendImp.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_17
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Fills all available space with a centered icon and the no-notification message; the text spacing
 * reuses the wish-list empty-state dimensions.
 */
@Composable
fun NotificationEmpty() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.message_icon),
            contentDescription = "message icon"
        )
        LMText(
            text = stringResource(id = R.string.no_notification),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                end = dimensionResource(id = R.dimen.common_side_margin),
                top = dimensionResource(id = R.dimen.wish_list_empty_image_text_space),
                bottom = dimensionResource(id = R.dimen.wish_list_empty_text_button_space)
            ),
            fontSize = dimensionResource(id = R.dimen.notification_empty_text_size).dpToSp(),
            color = MangaText_04
        )
    }
}

/**
 * Draws one notification row: a fixed-width thumbnail on the left and type, body and date text on
 * the right. index only picks the top padding, so the first row can be spaced differently from the
 * rest, and highlight switches both the background and the text colors.
 */
@Composable
fun NotificationItem(
    item: NotificationListResponse.Notification,
    index: Int,
    highlight: Boolean,
    onTapNotification: (NotificationListResponse.Notification) -> Unit
) {
    // Background and click come before padding in the modifier chain, so the highlight color and
    // the tap area cover the padded edges too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (highlight) MangaBg_01_2 else Color.Transparent)
            .debouncingOnClick { onTapNotification(item) }
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = (if (index == 0) dimensionResource(id = R.dimen.notification_list_item_zero_pos_padding).value else dimensionResource(
                    id = R.dimen.notification_list_item_padding
                ).value).dp,
                end = dimensionResource(id = R.dimen.common_side_margin),
                bottom = dimensionResource(id = R.dimen.notification_list_item_padding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image
        val imageWidth = dimensionResource(id = R.dimen.notification_list_item_img_width)
        // Asks ThumbnailsUtil for the XLARGE URL; a null or empty result falls through to the
        // bundled default drawable.
        val thumbnail: String? =
            ThumbnailsUtil.getThumbnail(item.thumbnails, ThumbnailsUtil.ImageSizeType.XLARGE)
        when {
            thumbnail.isNullOrEmpty() -> {
                Image(
                    painter = painterResource(id = R.drawable.home_store_default_thumbnail),
                    contentDescription = "default notification image",
                    modifier = Modifier
                        .width(imageWidth)
                )
            }
            else -> {
                // Keeps the thumbnail's aspect ratio at the fixed width
                val imageHeight = item.thumbnails?.xlarge?.let {
                    (((imageWidth.value * it.height) / it.width.toFloat()).dp)
                }
                // The height comes from the xlarge thumbnail's pixel size at the fixed width, e.g.
                // a 60dp width with a 300x450 image gives 60 * 450 / 300 = 90dp; when xlarge is
                // null only the width is set.
                NetworkImage(
                    url = thumbnail,
                    modifier = imageHeight
                        ?.let {
                            Modifier
                                .width(imageWidth)
                                .height(it)
                        }
                        ?: Modifier.width(imageWidth),
                    placeholderRes = R.drawable.home_store_default_thumbnail,
                )
            }
        }
        // Text
        Column(
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.notification_list_item_text_margin_left)),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            // Type label, kept to one ellipsized line.
            LMText(
                text = item.typeText,
                color = if (highlight) surfaceColor else MangaText_17,
                fontSize = dimensionResource(id = R.dimen.notification_list_item_tab_font_size).dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.notification_list_item_text_margin_top)
                )
            )
            // Body text has no maxLines, so it may wrap over several lines.
            LMText(
                text = item.text,
                color = if (highlight) surfaceColor else onSurfaceColor,
                fontSize = dimensionResource(id = R.dimen.notification_list_item_title_font_size).dpToSp(),
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.notification_list_item_text_margin_top2)
                )
            )
            // timestamp is treated as seconds and multiplied by 1000L to get the milliseconds Date
            // expects, e.g. 1_700 becomes 1_700_000 ms; the L suffix keeps the product a Long.
            LMText(
                text = DateFormatUtils.formatYMD(
                    LocalContext.current,
                    Date(item.timestamp * 1000L)
                ),
                color = MangaText_04,
                fontSize = dimensionResource(id = R.dimen.notification_list_item_tab_font_size).dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Entry point that binds the view model to the list view. The initial NotificationListUiState() is
 * what renders before the first emission, and state is collected in a lifecycle-aware way.
 */
@Composable
fun NotificationListScreen(
    viewModel: jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel,
    onTapNotification: (NotificationListResponse.Notification) -> Unit,
    isNotificationUnread: (NotificationListResponse.Notification) -> Boolean,
    sendImp: (Int, Int) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // with brings list, hasNext and isLoading from the current state into scope for the branches
    // below.
    with(viewModel.uiState.collectAsStateWithLifecycle(NotificationListViewModel.NotificationListUiState()).value) {
        list?.let {
            // The view's isLoading is fed hasNext, so the progress footer depends on whether more
            // pages exist, not on whether a request is running.
            NotificationListView(
                list = it,
                onTapNotification = onTapNotification,
                isNotificationUnread = isNotificationUnread,
                sendImp = sendImp,
                isLoading = hasNext,
                loadMore = viewModel::loadNotifications,
                onBackButtonClick = onBackButtonClick
            )
        }
        // The full-screen loader appears only before the first list arrives; later page loads show
        // through the footer instead. The two branches never render together, because one needs
        // list non-null and the other needs it null.
        if (list == null && isLoading) {
            LoadingContent()
        }
    }
}

/**
 * Renders the header and the list and reports visible rows on resume. The same LazyListState
 * drives the header's scroll-to-top, the LazyColumn and the impression indices.
 */
@Composable
internal fun NotificationListView(
    list: List<NotificationListResponse.Notification>,
    onTapNotification: (NotificationListResponse.Notification) -> Unit,
    isNotificationUnread: (NotificationListResponse.Notification) -> Boolean,
    sendImp: (Int, Int) -> Unit,
    isLoading: Boolean,
    loadMore: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    val state = rememberLazyListState()
    // Scope tied to this composition, needed because animateScrollToItem is a suspend call
    // launched from a plain callback.
    val coroutineScope = rememberCoroutineScope()
    Column {
        // The trailing lambda handed to SimpleHeader animates the list back to index 0.
        SimpleHeader(
            title = stringResource(id = R.string.announcement),
            onBackClick = onBackButtonClick,
        ) { coroutineScope.launch { state.animateScrollToItem(index = 0) } }
        // An empty list swaps the LazyColumn for the placeholder while the header stays in place.
        if (list.isEmpty()) {
            NotificationEmpty()
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
            ) {
                // isNotificationUnread is evaluated for each item as it is composed, so the
                // highlight follows whatever that predicate returns at that time.
                itemsIndexed(list) { idx, notification ->
                    NotificationItem(
                        item = notification,
                        index = idx,
                        highlight = isNotificationUnread(notification),
                        onTapNotification = onTapNotification
                    )
                    // A divider follows every row, including the last.
                    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
                }
                // The footer row is composed lazily, so it passes loadMore to
                // invokeAndShowProgress only once the user scrolls near the end of the list.
                if (isLoading) {
                    item {
                        invokeAndShowProgress(loadMore)
                    }
                }
            }
        }
    }
    // The effect is keyed on the lifecycle owner, so a new owner removes the old observer and
    // registers a fresh one.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // When nothing is laid out, for example with an empty list where no LazyColumn
                // exists, both indices fall back to 0. The last index can also be the progress
                // footer's position.
                val visibleItems = state.layoutInfo.visibleItemsInfo
                sendImp(
                    visibleItems.firstOrNull()?.index ?: 0,
                    visibleItems.lastOrNull()?.index ?: 0
                )
            }
        }
        // A newly added observer is brought up to the owner's current state, so a screen already
        // resumed gets ON_RESUME at once and reports on first display as well as on later returns.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops a screen that has left composition from still
            // sending impressions.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
