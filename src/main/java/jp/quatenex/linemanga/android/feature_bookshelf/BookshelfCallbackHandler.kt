/*
 * Packs five unrelated bookshelf callbacks into one `(Any) -> Unit`, chosen by the type code that
 * each secondary constructor sets. The code decides how the untyped fields `extra`, `model` and
 * `extraSecond` are cast and what the argument must be. The five cases are: a lifecycle event on
 * the bookshelf menu, a tag click on the purchased shelf, building backup-dialog rows into a
 * LazyListScope, a tag click in read history, and a tag click in subscriptions. Scrolling and
 * other suspend work runs in the given coroutine scope, while state updates run on the caller's
 * thread.
 */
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
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class BookshelfCallbackHandler(
    private val type: Int,
    private val scope: CoroutineScope,
    private val `extra`: Any,
    private val `model`: Any,
    private val extraSecond: Any,
) : (Any) -> Unit {
    /**
     * Type 0 handles lifecycle events for the bookshelf menu; `extra` is the list state and
     * `extraSecond` is a screen effect that runs before scrolling.
     */
    constructor(model: BookshelfMenuViewModel, scope: CoroutineScope, state: State<LazyListState>, screenEffect: () -> Unit) : this(
        type = 0,
        scope = scope,
        extra = state,
        model = model,
        extraSecond = screenEffect
    )
    /**
     * Type 1 handles tag clicks on the purchased shelf; `extra` is the UI state and `extraSecond`
     * is the grid state that is scrolled back to the top.
     */
    constructor(model: PurchasedBookshelfViewModel, scope: CoroutineScope, uiState: State<PurchasedBookshelfUiState>, gridState: DraggableLazyGridState): this(
        type = 1,
        scope = scope,
        extra = uiState,
        model = model,
        extraSecond = gridState
    )
    /**
     * For the backup dialog list (see BackupDialogList), extra holds the select callback and
     * extraSecond holds the dialog's open state.
     */
    constructor(backupList: List<BookshelfBackup>, state: MutableState<Boolean>, scope: CoroutineScope, onSelect: (BookshelfBackup) -> Unit) : this(
        type = 2,
        scope = scope,
        extra = onSelect,
        model = backupList,
        extraSecond = state
    )
    /**
     * Type 3 handles tag clicks in read history; `extra` is the list to scroll and `extraSecond`
     * sends the click log.
     */
    constructor(readHistoryViewModel: ReadHistoryViewModel, scope: CoroutineScope, lazyListState: LazyListState, logSender: ReadProductLogSender) : this(
        type = 3,
        scope = scope,
        extra = lazyListState,
        model = readHistoryViewModel,
        extraSecond = logSender
    )
    /**
     * Type 4 is the subscriptions version of type 3, with the same field layout.
     */
    constructor(subscriptionsViewModel: SubscriptionsViewModel, scope: CoroutineScope, lazyListState: LazyListState, logSender: ReadProductLogSender) : this(
        type = 4,
        scope = scope,
        extra = lazyListState,
        model = subscriptionsViewModel,
        extraSecond = logSender
    )

    /**
     * The argument must match the type code, or the cast throws a ClassCastException; an unknown
     * code does nothing.
     */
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
        // Only ON_RESUME refreshes the menu; every other lifecycle event returns at once.
        if (event != Lifecycle.Event.ON_RESUME) return

        val viewModel = `model` as BookshelfMenuViewModel
        val screenEffect = extraSecond as () -> Unit
        val listState = `extra` as State<LazyListState>

        // 表示状態の更新
        viewModel.prefUtils.let {
            // The first and third positional copy arguments both get the grid-mode flag, which is
            // the inverse of the old-shelf preference. The last argument is true until the backup
            // preference has been set.
            viewModel.mutableState.update { state ->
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

        // The screen effect runs before the list scrolls back to the first item at offset zero,
        // inside the same coroutine.
        scope.launch {
            screenEffect()
            listState.value.scrollToItem(
                index = 0,
                scrollOffset = 0
            )
        }
    }

    /**
     * The search request is launched first, while logging reads the series mode from the UI state
     * as it is at click time.
     */
    private fun handleTag(state: SearchResultTagState) {
        val `prevExtra` = `extra` as State<PurchasedBookshelfUiState>
        val gridState = extraSecond as DraggableLazyGridState
        val viewModel = `model` as PurchasedBookshelfViewModel

        scope.launch { viewModel.onSearchTagClick(state) }
        val isSeriesMode = prevExtra.value.isSeriesMode
        val builder = PurchasedBookshelfLogSender.createBuyProductParams(false, isSeriesMode)
        // The "selected" field holds the tag's state before the click, as a string.
        builder.put("tag_id", state.searchResultTag.id)
        builder.put("selected", state.selected.toString())
        builder.put("click_target", "tag")
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logClick(
            "bookshelf_buy_product",
            "bookshelf_buy_product_list",
            "tag",
            LogClickLambda(isSeriesMode, state, 2)
        )
        // The grid is scrolled to the top in a separate coroutine, so it is not ordered against
        // the search launched above.
        scope.launch {
            gridState.gridState.scrollToItem(0, 0)
        }
    }

    private fun handleBackupItem(lazyListScope: LazyListScope) {
        val backupList = `model` as List<BookshelfBackup>
        val state = `extraSecond` as MutableState<Boolean>
        val onSelect = `extra` as (BookshelfBackup) -> Unit

        // One row per backup, then the cancel row, so the dialog can be closed when the list is
        // empty.
        lazyListScope.items(backupList) { backup ->
            BackupDialogItem(backup, state, scope, onSelect)
        }
        // A single cancel row follows the backup rows.
        lazyListScope.item {
            BackupCancelItem(state)
        }
    }

    /**
     * The new tag list comes from the view model's currently selected tags with the clicked tag
     * toggled. For example, with [a, b] selected, clicking selected b gives [a] and clicking
     * unselected c gives [a, b, c].
     */
    private fun handleReadHistoryTagClick(state: SearchResultTagState) {
        val readHistoryViewModel = `model` as ReadHistoryViewModel
        val prevUiState = readHistoryViewModel.mutableUiState.value
        val selectedTags = prevUiState.searchTagStateList.filter {
            it.selected
        }
        val tagIds = ArrayList<String>(selectedTags.size)
        for (selectedTag in selectedTags) {
            tagIds.add(selectedTag.searchResultTag.id)
        }
        readHistoryViewModel.apply {
            val newTagIds = buildList {
                // `state.selected` is the tag's state before the click, so a true value means the
                // user is removing it.
                if (state.selected) {
                    addAll(tagIds.filterNot { it == state.searchResultTag.id })
                } else {
                    addAll(tagIds)
                    add(state.searchResultTag.id)
                }
            }
            // When no tag is left, resetAndReload() runs instead of a query with an empty id list.
            if (newTagIds.isEmpty()) {
                resetAndReload()
            } else {
                // カーソルリセット
                continuationCursor = null
                mutableUiState.update {
                    // タグ解除ボタンを一旦非表示
                    it.copy(canClearTagSelections = false)
                }
                // Reading uses the new ids after the cursor has been cleared, so results start
                // from the first page.
                readProductList(newTagIds, true)
            }
        }
        // The list scrolls to the top and the click is logged on every path, including the reset
        // path.
        scope.launch {
            (`extra` as LazyListState).scrollToItem(0)
        }
        (`extraSecond` as ReadProductLogSender).logTagClick(state)
    }

    /**
     * This follows the read-history flow, but builds the list with `filterNot` or `plus`, and an
     * empty result calls `reset()`.
     */
    private fun handleSubscriptionsTagClick(state: SearchResultTagState) {
        val subscriptionsViewModel = `model` as SubscriptionsViewModel
        val prevUiState = subscriptionsViewModel.mutableUiState.value
        val selectedTags = prevUiState.searchTagStateList.filter {
            it.selected
        }
        val tagIds = ArrayList<String>(selectedTags.size)
        for (selectedTag in selectedTags) {
            tagIds.add(selectedTag.searchResultTag.id)
        }
        subscriptionsViewModel.apply {
            val newTagIds = if (state.selected) {
                tagIds.filterNot { it == state.searchResultTag.id }
            } else {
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
        (`extraSecond` as ReadProductLogSender).logTagClick(state)
    }
}
