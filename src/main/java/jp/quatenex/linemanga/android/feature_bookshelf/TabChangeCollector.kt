/*
 * Reacts to each new page index of the bookshelf pager. For every index it stores the tab's name
 * in shared preferences and emits the tab on the shared tabChangeFlow. On the purchase tab it may
 * queue a one-time menu tutorial event, and on any other tab it calls onSeen.
 * ReadHistoryTabChangeCollector handles a stream of BookshelfTab values and reloads read history
 * when that tab arrives.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfTabChangeEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TabChangeCollector(
    private val viewModel: BookshelfViewModel,
    private val onSeen: () -> Unit,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val newIndex = value
        // The enum name is stored rather than the index, so reading it back needs a name-to-tab
        // lookup. apply writes asynchronously.
        viewModel.prefUtils.sharedPreferences.edit()
            .putString("lastSelectedBookShelfTabId", BookshelfTab.of(newIndex).name)
            .apply()
        BookshelfTabChangeEvent.tabChangeFlow.emit(BookshelfTab.of(newIndex))
        if (newIndex == BookshelfTab.PURCHASE.ordinal) {
            val prefUtils = viewModel.prefUtils
            // The menu tutorial popup is shown only the first time the purchase tab is opened
            if (!prefUtils.sharedPreferences.getBoolean("PREF_BOOKSHELF_MENU_TUTORIAL_POPUP", false)) {
                val events = viewModel.mutableUiState.value.events + BookshelfEvent.ShowMenuTutorialPopup
                viewModel.mutableUiState.update {
                    it.copy(events = events)
                }
                // Writing the flag after queuing the event makes later visits to the purchase tab
                // skip this branch.
                prefUtils.sharedPreferences.edit()
                    .putBoolean("PREF_BOOKSHELF_MENU_TUTORIAL_POPUP", true)
                    .apply()
            }
        } else {
            // onSeen is never called when the page is the purchase tab.
            onSeen()
        }
    }
}

// -----------------------------------------------------------------------
// tabChangeFlow 監視
// -----------------------------------------------------------------------

/**
 * 本棚タブの切り替えを受け取るコレクター。
 *
 * 閲覧履歴タブに切り替わったときは再取得を行い、OnResumeInPage イベントを追加する。
 */
internal class ReadHistoryTabChangeCollector(private val viewModel: ReadHistoryViewModel) : FlowCollector<BookshelfTab> {
    override suspend fun emit(value: BookshelfTab) {
        if (value == BookshelfTab.READ_HISTORY) {
            // The list is reloaded first, and then OnResumeInPage is appended to the pending
            // events for the screen to handle.
            viewModel.readProductList(isReload = true)
            viewModel.mutableState.update {
                it.copy(events = it.events + ReadHistoryEvent.OnResumeInPage)
            }
        }
    }
}
