/*
 * Renders the book viewer's navigation panel: a table-of-contents tab and, unless hidden, a
 * bookmark tab, each above a scrolling list of rows. BookmarkList collects BookmarkListViewModel's
 * UI state, handles its first pending event (an error report or a delete-confirmation dialog) and
 * passes the loading flag and bookmarks to BookNavigationScreen. BookNavigationScreen keeps the
 * selected tab and delete mode as remembered state, maps the entries to title/subtitle pairs and
 * hands them to NavigationItemList. NavigationItemList turns each pair into a NavigationTitleBar
 * row, binding the row index into the callbacks, and each row lays out its title through
 * ConstrainedTitle.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.home.ListItemLambda
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Callbacks receive the row's index into items; a null onItemClick leaves rows unclickable and a
 * null onDeleteClick shows no delete icon.
 */
@Composable
fun NavigationItemList(
    items: List<Pair<String, String?>>,
    @StringRes emptyTextRes: Int,
    onDeleteClick: ((Int) -> Unit)? = null,
    onItemClick: ((Int) -> Unit)?,
) {
    // An empty list shows only the centered message, so neither callback can fire.
    if (items.isEmpty()) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LMText(
                text = stringResource(emptyTextRes),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.book_navigation_list_empty_text_size).dpToSp()
            )
        }
    } else {
        // The state is remembered inside this branch, so scroll position holds across
        // recompositions but starts at the top again after the list has been empty.
        val listState = rememberLazyListState()
        // Content padding adds side margins plus extra space before the first and after the last
        // row, taken from the header and footer list dimensions.
        LazyColumn(
            state = listState,
            contentPadding =
            PaddingValues.Absolute(
                left = dimensionResource(R.dimen.common_side_margin),
                top = dimensionResource(R.dimen.header_extra_space_for_list),
                right = dimensionResource(R.dimen.common_side_margin),
                bottom = dimensionResource(R.dimen.footer_extra_space_for_list),

                )
        ) {
            // Each optional callback becomes either null or a no-argument lambda bound to this
            // row, e.g. the third row calls onItemClick(2); only index 0 gets isFirst, so only the
            // top row draws a top separator.
            itemsIndexed(items) { index: Int, item: Pair<String, String?> ->
                NavigationTitleBar(
                    title = item.first,
                    subtitle = item.second,
                    isFirst = index == 0,
                    onDeleteClick = onDeleteClick?.let { { it(index) } },
                    onClick = onItemClick?.let { { it(index) } },
                )
            }
        }
    }
}

/**
 * The trailing element is chosen by priority: delete icon, then subtitle, then none, so a subtitle
 * is not drawn whenever onDeleteClick is given.
 */
@Composable
fun NavigationTitleBar(
    title: String,
    subtitle: String?,
    isFirst: Boolean,
    onDeleteClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
) {
    // Border width and color are read here because dimensionResource is composable and cannot be
    // called inside the drawBehind lambda.
    val borderWidth = dimensionResource(R.dimen.book_navigation_list_item_border_width)
    val borderColor = MangaLine_09

    // The row click is enabled only when onClick is non-null, and the fixed item height keeps
    // every row the same size.
    ConstraintLayout(
        Modifier
            .debouncingOnClick({ onClick?.invoke() }, onClick != null)
            .background(MangaBg_01_2)
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.book_navigation_list_item_height))
            .drawBehind {
                // separator lines; the first item also gets one on top
                val strokeWidth = borderWidth.toPx()
                // Each row draws its own bottom line, so between two rows there is one line; only
                // the first row adds a line at its top edge.
                if (isFirst) {
                    drawLine(borderColor, Offset(0f, 0f), Offset(size.width, 0f), strokeWidth)
                }
                drawLine(borderColor, Offset(0f, size.height), Offset(size.width, size.height), strokeWidth)
            }
    ) {
        // The icon reference is used by whichever trailing element is shown; with no trailing
        // element the title links to the parent end instead.
        val (title1, icon) = createRefs()
        when {
            onDeleteClick != null -> {
                ConstrainedTitle(title, title1, icon)

                // delete icon
                Image(
                    painter = painterResource(id = R.drawable.delete40_btn),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                    modifier = Modifier
                        .debouncingOnClick({ onDeleteClick() }, true)
                        .padding(
                            start = dimensionResource(R.dimen.common_side_margin),
                            end = dimensionResource(R.dimen.common_side_margin),
                        )
                        .fillMaxHeight()
                        .wrapContentHeight()
                        .size(dimensionResource(R.dimen.book_navigation_delete_button_size))
                        .constrainAs(icon) {
                            // Pinning the icon to the end lets the title, whose end links to the
                            // icon's start, ellipsize before reaching it.
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        }
                )
            }
            // The subtitle's own width, right-aligned at the parent end, decides how much room is
            // left for the title.
            subtitle != null -> {
                ConstrainedTitle(title, title1, icon)

                // subtitle
                LMText(
                    text = subtitle,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.common_side_margin),
                            end = dimensionResource(R.dimen.common_side_margin),
                        )
                        .constrainAs(icon) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        },
                    color = MangaText_03,
                    fontSize = dimensionResource(R.dimen.book_navigation_list_item_text2_size).dpToSp(),
                    textAlign = TextAlign.End
                )


            }
            else -> {
                // wideEnd links the title to the parent end and gives it a side margin on both
                // sides.
                ConstrainedTitle(title, title1, icon, true)
            }
        }
    }
}

/**
 * An extension on ConstraintLayoutScope so it can call constrainAs; it must be called inside the
 * ConstraintLayout that created both references.
 */
@Composable
fun ConstraintLayoutScope.ConstrainedTitle(
    title: String,
    title1: ConstrainedLayoutReference,
    icon: ConstrainedLayoutReference,
    wideEnd: Boolean = false
) {
    // title
    LMText(
        text = title,
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                end = if (wideEnd) {
                    // With no trailing element the title needs its own end margin.
                    dimensionResource(R.dimen.common_side_margin)
                } else {
                    // A trailing element carries its own start margin, so the title adds none; the
                    // gap is one margin, not two.
                    0.dp
                },
            )
            .constrainAs(title1) {
                start.linkTo(parent.start)
                end.linkTo(if (wideEnd) parent.end else icon.start)
                centerVerticallyTo(parent)
                // The title fills the space between the parent start and the trailing element (or
                // the parent end when there is none), and is cut to one line with an ellipsis.
                width = Dimension.fillToConstraints
            },
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.book_navigation_list_item_text1_size).dpToSp(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Deleting is two steps: the row's delete button only calls setDeleteBookmark(index, true), the
 * dialog appears while the state holds a ShowDeleteBookmarkDialog event, and only its positive
 * button calls deleteBookmarkAction.
 */
@Composable
fun BookmarkList(
    topMargin: Int,
    tableOfContents: List<EpubTocInfo>,
    hideBookmark: Boolean,
    bookmarkListviewModel: BookmarkListViewModel,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onItemClick: (EpubTocInfo) -> Unit,
) {
    // BookmarkListUiState() is the value used until the flow first emits.
    val state = bookmarkListviewModel.uiState.collectAsStateWithLifecycle(BookmarkListUiState())

    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Only the first pending event is handled; the others wait until it is removed through
    // removeEvent.
    state.value.events.firstOrNull()?.let { event ->
        when (event) {
            is BookmarkListEvent.Error -> {
                // Errors are reported and removed right away, with no UI of their own.
                onError(event.throwable)
                bookmarkListviewModel.removeEvent(event)
            }
            is BookmarkListEvent.ShowDeleteBookmarkDialog -> {
                // The flag is set on every composition while this event is first, so the dialog
                // stays open until dismissal removes the event; pageIndex 4 is formatted as page
                // 5.
                showDialog.value = true
                val message = stringResource(R.string.page_booknavigation_bookmark_page, event.pageIndex + 1)

                // Dismissing removes the event; confirming hands the whole event to
                // deleteBookmarkAction.
                DefaultDialog(
                    isOpen = showDialog,
                    message = message,
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.delete),
                    onDismiss = { bookmarkListviewModel.removeEvent(event) },
                    onPositiveClick = { bookmarkListviewModel.deleteBookmarkAction(event) },
                    coroutineScope = scope
                )
            }
        }
    }

    // onDeleteButtonClick receives the row index within the bookmark list.
    BookNavigationScreen(
        loading = state.value.isLoading,
        topMargin = topMargin,
        hideBookmark = hideBookmark,
        tableOfContents,
        bookmarks = state.value.bookmarkList,
        onBackButtonClick = onBackButtonClick,
        onItemClick = onItemClick,
        onDeleteButtonClick = { bookmarkListviewModel.setDeleteBookmark(it, true)},
    )
}

/**
 * Data comes in through parameters; only the selected tab and delete mode are held here as
 * remembered state.
 */
@Composable
fun BookNavigationScreen(
    loading: Boolean,
    topMargin: Int,
    hideBookmark: Boolean,
    tableOfContents: List<EpubTocInfo>,
    bookmarks: List<EpubTocInfo>?,
    onBackButtonClick: () -> Unit,
    onItemClick: (EpubTocInfo) -> Unit,
    onDeleteButtonClick: (Int) -> Unit,
) {
    // Index 0 is the table of contents and 1 the bookmarks, the same order as tabItems and the
    // when branches below.
    val selectedTabIndex = remember { mutableStateOf(0) }
    // delete mode, only for bookmark
    val isDeleteMode = remember { mutableStateOf(false) }

    // The no-op clickable uses this source with no indication, so swallowed taps show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // consumes clicks so they do not reach the viewer underneath
    Column(
        Modifier
            .background(MangaBg_03)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // topMargin is given in pixels
        if (topMargin > 0) {
            // Pixels become dp through the current density, e.g. 96 px at density 3 gives 32 dp.
            Spacer(Modifier.height(with(LocalDensity.current) { topMargin.toDp() }))
        }

        // no bookmark tab when hideBookmark is set
        val tabItems = if (hideBookmark) {
            // only first item enabled
            listOf(stringResource(R.string.page_booknavigation_tableofcontents))
        } else {
            // The order here fixes the tab indices used by selectedTabIndex.
            listOf(
                stringResource(R.string.page_booknavigation_tableofcontents),
                stringResource(R.string.page_booknavigation_bookmark)
            )
        }

        // toggles delete mode; offered only on the bookmark tab when bookmarks exist
        val onEditClick: (() -> Unit)? =
            if (selectedTabIndex.value != 0 &&     // not table of contents
                !bookmarks.isNullOrEmpty()          // bookmarks exist
            ) {
                { isDeleteMode.value = !isDeleteMode.value }
            } else {
                // No edit action goes to the header; delete mode keeps its value, since only the
                // edit action toggles it.
                null
            }
        // isDone tells the header that delete mode is on.
        BookNavigationHeader(
            tabTexts = tabItems,
            selectedTabIndex = selectedTabIndex.value,
            onBackButtonClick = onBackButtonClick,
            onEditClick = onEditClick,
            isDone = isDeleteMode.value,
            onTabClick = {
                selectedTabIndex.value = it
            }
        )

        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Only indices 0 and 1 produce content.
            when (selectedTabIndex.value) {
                // Table-of-contents rows take the entry label, or an empty string when it is null,
                // as title and the page text as subtitle, so they use the subtitle layout.
                0 -> {
                    // The page text is formatted with pageIndex + 1, e.g. pageIndex 0 passes 1.
                    val items = tableOfContents.map { it.label.orEmpty() to stringResource(R.string.page_booknavigation_bookmark_page, it.pageIndex + 1) }
                    NavigationItemList(
                        items,
                        R.string.page_booknavigation_tableofcontents_empty,
                        onItemClick = ListItemLambda(tableOfContents, 0) { onItemClick(it as EpubTocInfo) }
                    )

                }
                // Bookmark rows use the page text as title and no subtitle, so they fill the width
                // unless delete mode adds the icon.
                1 -> {
                    val items =
                        (bookmarks ?: listOf()).map {
                            stringResource(R.string.page_booknavigation_bookmark_page, it.pageIndex + 1) to
                                    null
                        }
                    NavigationItemList(
                        items,
                        R.string.viewer_shiori_list_empty,
                        onDeleteClick = if (isDeleteMode.value) {
                            {
                                // The index matches the position in bookmarks and goes on to
                                // setDeleteBookmark through BookmarkList.
                                onDeleteButtonClick(it)
                            }
                        } else {
                            null
                        },
                        onItemClick = if (isDeleteMode.value) {
                            // Rows are not clickable in delete mode, so tapping a row does not
                            // navigate while deleting.
                            null
                        } else {
                            // bookmarks.orEmpty() is the same list the rows were built from, so
                            // indices line up with the rows.
                            ListItemLambda(bookmarks.orEmpty(), 1) { onItemClick(it as EpubTocInfo) }
                        },
                    )
                }
            }
        }
    }

    // LoadingContent is emitted after the column, so it is drawn after the panel in the caller's
    // layout.
    if (loading) {
        LoadingContent()
    }
}
