package jp.quatenex.linemanga.android.feature_bookshelf

import app.animation.lambda.LogClickLambda
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tags.SearchTagIdCollector

/**
 * A single callback class serves five screens. The type selects the handler and fixes how extra,
 * model and extraSecond are cast. Only the constructors keep these consistent, and a mismatched
 * argument throws ClassCastException.
 */
internal class BookshelfCallbackHandler(
    private val type: Int,
    private val scope: CoroutineScope,
    private val `extra`: Any,
    private val `model`: Any,
    private val extraSecond: Any,
) : (Any) -> Unit {
    constructor(model: BookshelfMenuViewModel, scope: CoroutineScope, state: State<LazyListState>, screenEffect: () -> Unit) : this(
        type = 0,
        scope = scope,
        extra = state,
        model = model,
        extraSecond = screenEffect
    )
    constructor(model: PurchasedBookshelfViewModel, scope: CoroutineScope, uiState: State<PurchasedBookshelfUiState>, gridState: DraggableLazyGridState): this(
        type = 1,
        scope = scope,
        extra = uiState,
        model = model,
        extraSecond = gridState
    )
    /**
     * For the backup dialog, extra holds the dismiss callback and extraSecond holds the search
     * text.
     */
    constructor(backUpInfoList: List<BackUpInfo>, searchString: MutableState<String>, scope: CoroutineScope, dismissDialog: (BackUpInfo) -> Unit) : this(
        type = 2,
        scope = scope,
        extra = dismissDialog,
        model = backUpInfoList,
        extraSecond = searchString
    )
    constructor(readHistoryViewModel: ReadHistoryViewModel, scope: CoroutineScope, lazyListState: LazyListState, logSender: ReadProductLogSender) : this(
        type = 3,
        scope = scope,
        extra = lazyListState,
        model = readHistoryViewModel,
        extraSecond = logSender
    )
    constructor(subscriptionsViewModel: SubscriptionsViewModel, scope: CoroutineScope, lazyListState: LazyListState, logSender: SubscriptionsLogSender) : this(
        type = 4,
        scope = scope,
        extra = lazyListState,
        model = subscriptionsViewModel,
        extraSecond = logSender
    )

    override fun invoke(p1: Any) {
        when(type) {
            0 -> handleEvent(p1 as Lifecycle.Event)
            1 -> handleTag(p1 as SearchResultTagState)
            2 -> handleBackupItem(p1 as LazyListScope)
            3 -> handleReadHistoryTagClick(p1 as SearchResultTagState)
            4 -> handleSubscriptionsTagClick(p1 as SearchResultTagState)
        }
    }

    private fun handleEvent(event: Lifecycle.Event) {
        // Only ON_RESUME refreshes; every other lifecycle event is ignored.
        if (event != Lifecycle.Event.ON_RESUME) return

        val viewModel = `model` as BookshelfMenuViewModel
        val screenEffect = extraSecond as () -> Unit
        val listState = `extra` as State<LazyListState>

        // 表示状態の更新
        viewModel.prefUtils.let {
            viewModel.mutableUiState.update { state ->
                val isGridMode = !it.isOldBookShelfMode
                state.copy(
                    isGridMode,
                    it.isSeriesViewMode,
                    isGridMode,
                    it.preferences.getBoolean("openViewerAfterStoreBookPurchase", true),
                    !it.getBoolean("PREF_KEY_IS_BACKUP_SHOWED")
                )
            }
        }

        // screenEffect runs first, then the list returns to the top (index 0, offset 0) on every
        // resume.
        scope.launch {
            screenEffect()
            listState.value.scrollToItem(
                index = 0,
                scrollOffset = 0
            )
        }
    }

    private fun handleTag(state: SearchResultTagState) {
        val `prevExtra` = `extra` as State<PurchasedBookshelfUiState>
        val gridState = extraSecond as DraggableLazyGridState
        val viewModel = `model` as PurchasedBookshelfViewModel

        viewModel.onSearchTagClick(state)
        val isSeriesMode = prevExtra.value.isSeriesMode
        val builder = PurchasedBookshelfLogSender.createBuyProductParams(false, isSeriesMode)
        builder.put("tag_id", state.searchResultTag.id)
        builder.put("selected", state.selected.toString())
        builder.put("click_target", "tag")
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.sendClick(
            "bookshelf_buy_product",
            "bookshelf_buy_product_list",
            "tag",
            LogClickLambda(isSeriesMode, state, 2)
        )
        // Goes back to the top after the tag filter changes.
        scope.launch {
            gridState.state.scrollToItem(0, 0)
        }
    }

    private fun handleBackupItem(lazyListScope: LazyListScope) {
        val backUpInfoList = `model` as List<BackUpInfo>
        val searchString = `extraSecond` as MutableState<String>
        val dismissDialog = `extra` as (BackUpInfo) -> Unit

        // A 16dp spacer comes before the backup entries, and the footer comes after them.
        lazyListScope.item { Spacer(Modifier.height(16.dp)) }

        lazyListScope.items(
            items = backUpInfoList,
        ) { item ->
            BackupDialogItem(
                searchString = searchString,
                item = item,
                scope = scope,
                dismissDialog = dismissDialog
            )
        }

        lazyListScope.item {
            BackupDialogFooter(
                searchString = searchString
            )
        }
    }

    private fun handleReadHistoryTagClick(state: SearchResultTagState) {
        val readHistoryViewModel = `model` as ReadHistoryViewModel
        val prevUiState = readHistoryViewModel.mutableUiState.value
        // Gathers the ids of the currently selected tags from the UI state as it was before this
        // click.
        val selectedTags = prevUiState.searchTagStateList.filter {
            it.selected
        }
        val tagIds = ArrayList<String>(selectedTags.size)
        for (selectedTag in selectedTags) {
            SearchTagIdCollector.addTagId(selectedTag, tagIds)
        }
        readHistoryViewModel.apply {
            val newTagIds = buildList {
                // Here state.selected is the tag's state before the click, so a selected tag is
                // removed and an unselected one is appended. Example: with tagIds [a, b], clicking
                // selected b gives [a], and clicking unselected c gives [a, b, c].
                if (state.selected) {
                    addAll(tagIds.filterNot { it == state.searchResultTag.id })
                } else {
                    addAll(tagIds)
                    add(state.searchResultTag.id)
                }
            }
            // When no tag is left, reset() runs instead of a query with an empty id list.
            if (newTagIds.isEmpty()) {
                reset()
            } else {
                // カーソルリセット
                continuationCursor = null
                mutableUiState.update {
                    // タグ解除ボタンを一旦非表示
                    it.copy(canClearTagSelections = false)
                }
                // Paging starts over because the cursor was cleared above.
                readProductList(newTagIds, true)
            }
        }
        // The scroll to the top and the click log happen in both branches, including after reset.
        scope.launch {
            (`extra` as LazyListState).scrollToItem(0)
        }
        (`extraSecond` as ReadProductLogSender).logTagClick(state)
    }

    /**
     * The same tag toggle as handleReadHistoryTagClick, applied to subscriptions. Changes to one
     * should be mirrored in the other.
     */
    private fun handleSubscriptionsTagClick(state: SearchResultTagState) {
        val subscriptionsViewModel = `model` as SubscriptionsViewModel
        val prevUiState = subscriptionsViewModel.mutableUiState.value
        val selectedTags = prevUiState.searchTagStateList.filter {
            it.selected
        }
        val tagIds = ArrayList<String>(selectedTags.size)
        for (selectedTag in selectedTags) {
            SearchTagIdCollector.addTagId(selectedTag, tagIds)
        }
        subscriptionsViewModel.apply {
            val newTagIds = if (state.selected) {
                tagIds.filterNot { it == state.searchResultTag.id }
            } else {
                // Appends the clicked id to a new list, leaving tagIds unchanged.
                tagIds + state.searchResultTag.id
            }
            if (newTagIds.isEmpty()) {
                reset()
            } else {
                // カーソルリセット
                continuationCursor = null
                mutableUiState.update {
                    // タグ解除ボタンを一旦非表示
                    it.copy(canClearTagSelections = false)
                }
                readProductList(newTagIds, true)
            }
        }
        scope.launch {
            (`extra` as LazyListState).scrollToItem(0)
        }
        (`extraSecond` as SubscriptionsLogSender).logTagClick(state)
    }
}
