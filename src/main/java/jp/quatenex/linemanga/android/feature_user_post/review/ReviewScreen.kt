/*
 * Builds the review screen from one ReviewViewModel2 and one ReviewListViewModel per sort tab.
 * ReviewScreen collects the parent UI state and passes the tab, counts and callbacks down to
 * ReviewPagerView. ReviewPagerView lays out the header, tabs, pager and create button. ReviewPages
 * keeps the tab row and the pager in sync and gives each page its own list view model.
 * ReviewScreen also drains the parent's event queue one event at a time by updating the matching
 * list view model, which it finds under the same cache key the pager pages use.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import jp.quatenex.linemanga.android.data.ReviewUIModel
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_27
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Full-width, square-cornered post button with zero elevation in every state; the disabled
 * background matches the enabled one, so disabling it does not change its look.
 */
@Composable
fun CreateReviewButton(modifier: Modifier, onClick: () -> Unit) {
    DebouncingButton(
        onClick = onClick,
        modifier = modifier
            .height(dimensionResource(id = R.dimen.review_footer_button_height))
            .fillMaxWidth(),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MangaBg_09,
            disabledBackgroundColor = MangaBg_09
        ),
        content = {
            LMText(
                text = stringResource(id = R.string.comment_review_post_title),
                color = MangaBg_01,
                fontWeight = FontWeight.Bold,
            )
        }
    )
}

/**
 * tabTitles is read by the same index as sortTypes, so both lists must be the same length and in
 * the same order, and selectedIndex must be a valid index into both.
 */
@Composable
fun ReviewPageTabs(
    sortTypes: List<SortType>,
    tabTitles: List<String>,
    selectedIndex: Int,
    onTabChange: (SortType) -> Unit
) {
    // The indicator is a 4dp bar aligned to the bottom of the selected tab, and the empty divider
    // lambda removes TabRow's default underline.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .padding(
                start = dimensionResource(id = CoreR.dimen.common_side_margin),
                end = dimensionResource(id = CoreR.dimen.common_side_margin)
            )
            .height(dimensionResource(id = CoreR.dimen.sub_tab_bar_height)),
        indicator = { tabPositions ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.BottomStart)
                    .tabIndicatorOffset(tabPositions[selectedIndex])
                    .height(4.dp)
                    .background(MangaBg_09)
            )
        },
        divider = {},
        tabs = {
            sortTypes.forEachIndexed { index, sortType ->
                Tab(selected = selectedIndex == index,
                    onClick = {
                        onTabChange(sortType)
                    },
                    modifier = Modifier.background(MangaBg_01_2),
                    content = {
                        LMText(
                            text = tabTitles[index],
                            color = if (selectedIndex == index) MangaText_27 else MangaText_02,
                            fontSize = dimensionResource(CoreR.dimen.sub_tab_bar_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                )
            }
        }
    )
}

@Composable
fun ReviewPagerView(
    model: ReviewViewModel2,
    bookId: String,
    sortType: SortType,
    reviewCount: Int,
    reviewCountText: String,
    isFooterVisible: Boolean,
    onTabChange: (SortType) -> Unit,
    onReviewCountTextChange: (String) -> Unit,
    onReviewCountChange: (Int) -> Unit,
    onReviewCreate: () -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: (Boolean) -> Unit,
    onHeaderClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit
) {
    // The order here fixes the page order: likes-sorted reviews are page 0 and newest-first
    // reviews are page 1.
    val sortTypes = listOf(SortType.IINE, SortType.POST)
    val tabTitles = listOf(
        stringResource(id = R.string.comment_review_order_by_likes),
        stringResource(id = R.string.comment_review_order_by_latest)
    )
    // sortType is expected to be IINE or POST, giving 0 or 1; this value drives the tab highlight,
    // the pager's first page and later pager scrolls.
    val selectedIndex = sortTypes.indexOf(sortType)

    // The header shows the formatted review count that the list screens report through
    // onReviewCountChange.
    val headerTitle = stringResource(id = R.string.review_with_no, reviewCountText)
    // The pager starts on the selected tab's page; later tab changes reach it through the
    // LaunchedEffect in ReviewPages, not through initialPage.
    val pagerState = rememberPagerState(
        initialPage = selectedIndex,
        pageCount = { sortTypes.size }
    )

    // The Box stacks the column and the create button, so the button sits above the bottom of the
    // pager instead of taking space in the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SimpleHeader(
                headerTitle,
                onBackButtonClick,
                false,
                onHeaderClick
            )

            ReviewPageTabs(
                sortTypes = sortTypes,
                tabTitles = tabTitles,
                selectedIndex = selectedIndex,
                onTabChange = onTabChange
            )

            MangaDivider(modifier = Modifier.fillMaxWidth())

            ReviewPages(
                model = model,
                pagerState = pagerState,
                pagerTabs = sortTypes,
                selectedIndex = selectedIndex,
                bookId = bookId,
                reviewCount = reviewCount,
                isFooterVisible = isFooterVisible,
                onTabChange = onTabChange,
                onReviewCountTextChange = onReviewCountTextChange,
                onReviewCountChange = onReviewCountChange,
                onReviewCreate = onReviewCreate,
                onReviewReport = onReviewReport,
                onReviewDelete = onReviewDelete,
                onError = onError,
            )
        }

        // The create button is shown only when there is at least one review. When the footer tab
        // bar is visible, its height is added as bottom padding so the button sits just above the
        // footer.
        if (reviewCount > 0) {
            val footerHeight = if (isFooterVisible) dimensionResource(id = CoreR.dimen.footer_tab_height) else 0.dp

            CreateReviewButton(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = footerHeight),
                onClick = onReviewCreate
            )
        }
    }
}

@Composable
fun ReviewPages(
    model: ReviewViewModel2,
    pagerState: PagerState,
    pagerTabs: List<SortType>,
    selectedIndex: Int,
    bookId: String,
    reviewCount: Int,
    isFooterVisible: Boolean,
    onTabChange: (SortType) -> Unit,
    onReviewCountTextChange: (String) -> Unit,
    onReviewCountChange: (Int) -> Unit,
    onReviewCreate: () -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: (Boolean) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Tab selection and pager position are synced both ways: a new selectedIndex scrolls the
    // pager, and a settled page change reports its sort type back through onTabChange.
    val scope = rememberCoroutineScope()
    LaunchedEffect(selectedIndex) {
        // The animation is launched in the composition's scope, not in the effect's own coroutine,
        // so it is not cancelled when the effect is restarted by the next selectedIndex change.
        scope.launch { pagerState.animateScrollToPage(selectedIndex) }
    }
    // Keyed on pagerState, this collector starts once and survives recomposition.
    // distinctUntilChanged stops repeated emissions of the same page, so a tap on tab 1 leads to
    // at most one extra onTabChange(POST) once the pager reaches page 1.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> onTabChange(pagerTabs[page]) }
    }

    // The bottom padding equals the create button's height only when both the button (reviewCount
    // > 0) and the footer are shown. This keeps the list's last rows from being hidden under the
    // overlaid button.
    HorizontalPager(state = pagerState) { page ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = if (reviewCount > 0 && isFooterVisible)
                        dimensionResource(R.dimen.review_footer_button_height)
                    else 0.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            val sortType = pagerTabs[page]
            // Uses the store owner's default creation extras when it offers them, or empty extras
            // otherwise, so the Hilt creation callback can be attached in either case.
            val extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty

            // One list view model per tab, built by its assisted factory
            val listViewModel = viewModel<ReviewListViewModel>(
                key = ReviewListViewModel.buildCacheKey(sortType),
                extras = extras.withCreationCallback<ReviewListViewModelFactory> { factory ->
                    factory.create(bookId, sortType)
                }
            )
            ReviewListScreen(
                model,
                listViewModel,
                onReviewCountTextChange,
                onReviewCountChange,
                onReviewCreate,
                onReviewReport,
                onReviewDelete,
                onError
            )
        }
    }
}

@Composable
fun ReviewScreen(
    model: ReviewViewModel2,
    isFooterVisible: Boolean,
    onReviewCreate: () -> Unit,
    onReviewReport: (ReviewUIModel) -> Unit,
    onReviewDelete: (Boolean) -> Unit,
    onTabChanged: (SortType) -> Unit,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit
) {
    // Until the flow emits, the initial value already has the view model's sortType as the
    // selected tab, so the first frame shows the right tab.
    val state = model.uiState.collectAsStateWithLifecycle(
        ReviewUIState(selectedTab = model.sortType)
    )

    val selectedTab =  state.value.selectedTab
    // This fires on first composition and on every later change of the selected tab, so the host
    // always learns the current tab.
    LaunchedEffect(selectedTab) {
        onTabChanged(state.value.selectedTab)
    }

    // Only the head of the event queue is handled in each pass, and each branch ends with
    // removeEvent, so the same event is not applied twice.
    if (state.value.events.isNotEmpty()) {
        when (val event = state.value.events.first()) {
            is ReviewEvent.ScrollToTop -> {
                val extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                // Because the key matches the one the pager page uses, this finds the tab's
                // existing list view model instead of a separate one; factory.create runs only if
                // that tab has no instance yet.
                val targetViewModel = viewModel<ReviewListViewModel>(
                    key = ReviewListViewModel.buildCacheKey(event.target),
                    extras = extras.withCreationCallback<ReviewListViewModelFactory> { factory ->
                        factory.create(model.uiState.value.bookId, event.target)
                    }
                )
                // The scroll is queued as a list event on the target tab's state, so that tab's
                // list performs the scroll itself.
                targetViewModel.mutableState.update {
                    it.copy(events = it.events + ReviewListEvent.ScrollToTop)
                }
                model.removeEvent(event)
            }
            is ReviewEvent.ForceRefresh -> {
                val extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                val targetViewModel = viewModel<ReviewListViewModel>(
                    key = ReviewListViewModel.buildCacheKey(event.target),
                    extras = extras.withCreationCallback<ReviewListViewModelFactory> { factory ->
                        factory.create(model.uiState.value.bookId, event.target)
                    }
                )
                // Page is reset to 0 and isLoading is cleared before loadMore is called, so the
                // reload runs from the start of the paging state.
                targetViewModel.mutableState.update {
                    it.copy(page = 0, isLoading = false)
                }
                targetViewModel.loadMore()
                model.removeEvent(event)
            }
            is ReviewEvent.ApplyToggledIine -> {
                val newly = event.updatedReview
                val extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                val vm = viewModel<ReviewListViewModel>(
                    key = ReviewListViewModel.buildCacheKey(event.target),
                    extras = extras.withCreationCallback<ReviewListViewModelFactory> { factory ->
                        factory.create(model.uiState.value.bookId, event.target)
                    }
                )
                vm.mutableState.update { cur ->
                    val currentReviews = cur.reviews
                    // Only the review with the same id and a different finOfIine value is
                    // replaced. For example, with reviews [id 1 finOfIine=false, id 2] and an
                    // update for id 1 with finOfIine=true, only the first entry becomes the
                    // updated copy. A list that already matches stays as it is, and a null list
                    // stays null.
                    val updatedReviews = currentReviews?.map { it ->
                        if (it.id == newly.id && it.finOfIine != newly.finOfIine) {
                            newly.copy()
                        } else {
                            it
                        }
                    }
                    cur.copy(reviews = updatedReviews)
                }
                model.removeEvent(event)
            }
        }
    }

    val bookId = state.value.bookId
    val sortType = state.value.selectedTab
    val reviewCount = state.value.reviewCount
    val reviewCountStr = state.value.reviewCountFormattedString

    ReviewPagerView(
        model = model,
        bookId = bookId,
        sortType = sortType,
        reviewCount = reviewCount,
        reviewCountText = reviewCountStr,
        isFooterVisible = isFooterVisible,
        onTabChange = {
            model.selectTab(it)
        },
        onReviewCountTextChange = {
            model.updateBookId(it)
        },
        onReviewCountChange = {
            model.updateReviewCount(it)
        },
        onReviewCreate = onReviewCreate,
        onReviewReport = onReviewReport,
        onReviewDelete = onReviewDelete,
        onHeaderClick = {
            model.addForceRefreshEvents()
        },
        onBackButtonClick = onBackButtonClick,
        onError = onError,
    )
}
