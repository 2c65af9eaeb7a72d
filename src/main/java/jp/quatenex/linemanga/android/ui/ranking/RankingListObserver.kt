/*
 * Routes each LiveData value of the ranking list to its action on RankingListFragment by kind, so
 * one class serves six observers. The casts are unchecked, so kind must match the LiveData it is
 * attached to.
 */
package jp.quatenex.linemanga.android.ui.ranking

import androidx.lifecycle.Observer
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import jp.quatenex.linemanga.android.ui_core.livedata.Event

/**
 * One observer class for the list's LiveData; kind is the index RankingListFragment passes:
 * 0 hasData, 1 title, 2 revisionChangedEvent, 3 rankingItems, 4 loadCompleteEvent, 5 chartUpdatedAt.
 */
internal class RankingListObserver(
    private val fragment: RankingListFragment,
    private val kind: Int,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value == true) fragment.setupAdapter(fragment.viewModel.uiType)
            1 -> (value as String?)?.let { fragment.binding.withBinding(ToolbarTitleUpdater(it)) }
            // getContentIfNotHandled gives the content only once, so a redelivered event does not
            // trigger a second refresh.
            2 -> (value as Event<Unit>?)?.getContentIfNotHandled()?.let { fragment.viewModel.refresh(fragment.gender) }
            3 -> fragment.adapter?.submitList(value as List<RankingItem>?)
            4 -> (value as Event<Unit>?)?.getContentIfNotHandled()
            5 -> (value as String?)?.takeIf { it.isNotBlank() }?.let { fragment.adapter?.headerText = it }
        }
    }
}
