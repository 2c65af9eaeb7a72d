/*
 * Renders a ranking screen from a view model's UI state and forwards its user actions and one-shot
 * events to callbacks. RankingListScreen collects the state, draws RankingList once an item list
 * exists, and handles the first queued UI event on each composition, removing it from the model's
 * state so a later pass reaches the next one. RankingList stacks an optional header over a
 * fixed-column lazy grid whose content comes from RankingListGridContent, and reports visible grid
 * ranges for impression logging. The header composables report gender taps as a pair of the
 * current gender and the tapped one. Cell content maps a RankingItem onto the thumbnail set.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.RankingInfo
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.compose.colors.genderFilterSelectedTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.genderFilterUnselectedTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.RetryFooter
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Every callback is supplied by the caller; the model is read for state and called directly for
 * reloads, impression checks and lifecycle events.
 */
@Composable
fun RankingListScreen(
    model: RankingListViewModel,
    onBackButtonClick: () -> Unit,
    updateGender: (Gender, Gender) -> Unit,
    onRankingItemClick: (RankingItem) -> Unit,
    sendListImpLog: (List<LineAnalyticsUtil.NameValueEventObject>) -> Unit,
    openDialogForRetry: () -> Unit,
    observeLifecycle: Boolean = false,
    showError: (Throwable) -> Unit,
) {
    // The grid state is created here rather than inside RankingList, so the ScrollToTop handler
    // below scrolls the same grid that RankingList draws.
    val state = rememberLazyGridState()
    // A default RankingListUiState stands in as the value until the flow first emits.
    val uiState by model.uiState.collectAsStateWithLifecycle(RankingListViewModel.RankingListUiState())

    // While rankingItemList is null, none of the list or its header is composed; only the loading
    // indicator and lifecycle observer below can appear.
    uiState.rankingItemList?.let {
        // Retry taps call loadRankingItems, and visible grid ranges go to
        // sendRankingItemListImpLogIfNeeded, which decides whether anything is logged.
        RankingList(
            state = state,
            rankingItems = it,
            showTitle = uiState.showToolbar,
            title = uiState.title,
            lastUpdatedTime = uiState.lastUpdatedTime,
            gender = uiState.gender,
            onBackButtonClick = onBackButtonClick,
            rankingCategory = uiState.rankingCategory,
            updateGender = updateGender,
            onRankingItemClick = onRankingItemClick,
            showFooter = uiState.hasNext,
            onRetry = { model.loadRankingItems() },
            onImpression = model::sendRankingItemListImpLogIfNeeded
        )
    }

    // This scope belongs to the composition, so a scroll launched from it is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Only the head of the queue is handled per pass. Removing it changes uiState, which
    // recomposes and handles the next one: with [ScrollToTop, ShowError] queued, the first pass
    // scrolls and the second shows the error. Removal uses equality, so every queued event equal
    // to the handled one is dropped together and handled only once.
    uiState.uiEvents.firstOrNull()?.let { event ->
        when (event) {
            is RankingListViewModel.RankingListUiEvent.ScrollToTop -> {
                scope.launch {
                    // Index 0 is the first grid entry, whatever row the grid content puts there.
                    state.animateScrollToItem(0)
                }
            }

            is RankingListViewModel.RankingListUiEvent.SendItemListImpLog -> {
                // An empty batch is consumed without calling sendListImpLog.
                if (event.nameValueEventObject.isNotEmpty()) sendListImpLog(event.nameValueEventObject)
            }

            is RankingListViewModel.RankingListUiEvent.ShowError -> showError(event.throwable)

            is RankingListViewModel.RankingListUiEvent.ShowDialogForRetry -> openDialogForRetry()
        }
        // The handled event is consumed so it is not processed again.
        model._uiState.update { current ->
            current.copy(uiEvents = current.uiEvents.filterNot { it == event })
        }
    }
    // The loading indicator is composed alongside the list, not in place of it.
    if (uiState.isLoading) {
        LoadingContent()
    }
    // Lifecycle observation is opt-in and off by default; when on, every event is passed to the
    // model.
    if (observeLifecycle) {
        ObserveLifecycleEvent { event -> model.onLifecycleEvent(event) }
    }
}

/**
 * Holds no state of its own; the grid state, the data and all handlers come from the caller.
 */
@Composable
fun RankingList(
    state: LazyGridState,
    rankingItems: List<RankingItem>,
    showTitle: Boolean,
    title: String?,
    lastUpdatedTime: String?,
    gender: Gender,
    onBackButtonClick: () -> Unit,
    rankingCategory: Category,
    updateGender: (Gender, Gender) -> Unit,
    onRankingItemClick: (RankingItem) -> Unit,
    showFooter: Boolean,
    onRetry: () -> Unit,
    onImpression: (Int, Int, Int, Int) -> Unit,
) {
    // The header, when shown, sits at the top, and the grid takes the space below it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // showTitle controls this header, is passed into the grid content, and gates impression
        // forwarding below.
        if (showTitle) {
            SimpleHeader(
                title = title.orEmpty(),
                onBackClick = onBackButtonClick,
            )
        }
        // One dimension sets both the grid's side padding and, halved, the gap between columns; a
        // value of 16dp would give 16dp at each side and 8dp between columns.
        val paddingHorizontal = dimensionResource(R.dimen.ranking_grid_list_padding_horizontal)
        // The column count comes from an integer resource, so it can vary by configuration; the
        // same count is passed to the grid content.
        val gridSpanSize = integerResource(R.integer.grid_item_span_count)
        // Every item, header and footer row is produced by RankingListGridContent from the
        // arguments passed in content.
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridSpanSize),
            modifier = Modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(
                horizontal = paddingHorizontal,
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(
                paddingHorizontal / 2
            ),
            content = RankingListGridContent(showTitle, rankingItems, showFooter, gridSpanSize, lastUpdatedTime.orEmpty(), rankingCategory, gender, updateGender, onRankingItemClick, onRetry),
        )
        // Impressions are only forwarded when the title is shown. Ranges are grid indexes, and
        // with the title shown the spacer row is index 0, so the first ranking item is index 1.
        state.onGridItemsImpression(gender) { first, last ->
            if (showTitle) {
                // The spacer row is index 0, so the item indices are the grid indices less one.
                onImpression(last, first, first, 1)
            }
        }
    }
}

/** The list header: the last update time, and the gender filter where the category has one. */
@Composable
fun RankingListHeaderContent(
    lastUpdatedTime: String,
    selectedCategory: Category,
    gender: Gender,
    onGenderSelected: (Gender, Gender) -> Unit,
) {
    // The filter always offers UNKNOWN, FEMALE and MALE in that order, and appears only when the
    // category's genderFilter flag is true. The last-updated time becomes the header's text.
    RankingListHeader(
        title = lastUpdatedTime,
        genders = listOf(Gender.UNKNOWN, Gender.FEMALE, Gender.MALE),
        gender = gender,
        showGenderFilter = selectedCategory.genderFilter,
        updateGender = onGenderSelected
    )
}

/**
 * Draws one ranking cell; a tap, debounced by debouncingOnClick, passes the whole item back.
 */
@Composable
fun RankingItemCellContent(
    item: RankingItem,
    onItemClick: (RankingItem) -> Unit,
) {
    // When rankingInfo is missing, the cell gets rank 0, diff 0 and no new-entry mark; an
    // unrecognised update badge value gives a null icon id.
    GridRankingThumbnailSet(
        modifier = Modifier.debouncingOnClick({ onItemClick(item) }, true),
        showOriginal = BadgeType.isOriginal(item.badgeType),
        title = item.name,
        badgeResId = UpdateBadgeForCompose.fromJsonValue(item.updateBadgeType)?.iconResId,
        subtitle = item.subTitle,
        freeMarkRes = item.benefitIcon.benefitIconToDrawable(),
        isSubtitleHighlighted = item.isSubtitleHighlighted,
        thumbnails = item.thumbnailOrNoImage.getOrEmpty(),
        ranking = RankingInfo(
            rank = item.rankingInfo?.rank ?: 0,
            rankDiff = item.rankingInfo?.rankDiff ?: 0,
            isNewEntry = item.rankingInfo?.isNewEntry ?: false,
        )
    )
}

/** Shown while more pages remain; a tap asks the model to load ranking items again. */
@Composable
fun RankingListRetryContent(onRetry: () -> Unit) {
    RetryFooter(onRetry)
}

/**
 * The row has a fixed height with top padding inside it. The text's weight(1f) takes all remaining
 * width, which pushes the gender filter to the right edge.
 */
@Composable
fun RankingListHeader(
    title: String,
    genders: List<Gender>,
    gender: Gender,
    showGenderFilter: Boolean,
    updateGender: (Gender, Gender) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.ranking_header_item_height))
            .padding(top = dimensionResource(R.dimen.ranking_header_item_margin_top)),
        verticalAlignment = Alignment.Top
    ) {
        LMText(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = dpToSp(dimensionResource(R.dimen.ranking_header_item_text_size).value),
            color = mangaText_04,
        )
        if (showGenderFilter) {
            RankingGenderFilter(
                genders = genders,
                selectedGender = gender,
                onGenderSelected = updateGender
            )
        }
    }
}

/**
 * Each tap sends the gender selected at composition time and the tapped gender, so tapping the
 * selected one passes the same value twice.
 */
@Composable
fun RankingGenderFilter(
    genders: List<Gender>,
    selectedGender: Gender,
    onGenderSelected: (Gender, Gender) -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        genders.forEachIndexed { index, gender ->
            val isSelected = gender == selectedGender
            // Label, size, colour and weight are worked out for each gender; only the selected one
            // is bold and uses the selected colour.
            val text = stringResource(gender.nameResource)
            val fontSize = dpToSp(dimensionResource(R.dimen.ranking_header_item_text_size).value)
            val textColor =
                if (isSelected) genderFilterSelectedTextColor
                else genderFilterUnselectedTextColor
            val weight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            LMText(
                text = text,
                modifier = Modifier.debouncingOnClick({ onGenderSelected(selectedGender, gender) }, true),
                fontSize = fontSize,
                color = textColor,
                fontWeight = weight
            )

            // Gaps go only between labels, never after the last one, so three genders get two
            // spacers.
            if (index != genders.lastIndex) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.ranking_gender_filter_gap_margin)))
            }
        }
    }
}
