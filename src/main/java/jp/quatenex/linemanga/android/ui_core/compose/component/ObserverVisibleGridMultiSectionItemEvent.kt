/*
 * Watches a lazy grid's scroll state and, for each contiguous run of visible items sharing a
 * non-null contentType, calls action with the run's first and last item. A LaunchedEffect keyed on
 * the grid state waits, then collects a snapshotFlow of scroll queries. Each value passing isValid
 * triggers one ordered pass over layoutInfo.visibleItemsInfo, which builds a list of
 * VisibleItemSectionRange. Only after the scan finishes is each range logged and passed to action.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import app.scrollstate.GridScrollQuery
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import timber.log.Timber

/**
 * With more than one visible item and every contentType null, action is never called.
 */
@Composable
fun ObserverVisibleGridMultiSectionItemEvent(
    gridState: LazyGridState,
    action: (
        firstVisibleItem: LazyGridItemInfo,
        lastVisibleItem: LazyGridItemInfo,
    ) -> Unit
) {
    // Passing a different state object restarts the effect, delay included, and leaving
    // composition cancels collection.
    LaunchedEffect(gridState) {
        // Nothing is observed during the first 1000 ms after the effect starts.
        delay(1000)
        // snapshotFlow re-runs the query when snapshot state it reads changes and emits only
        // results that differ from the previous one.
        snapshotFlow { GridScrollQuery(gridState, 7).invoke() as VisibleItemChange }.filter { it.isValid() }.collect {
            // Layout is read again at collection time, so ranges reflect the current visible
            // items, not the value that passed the filter.
            val layoutState = gridState.layoutInfo

            // Detect first and last visible items for each section
            if (layoutState.visibleItemsInfo.isNotEmpty()) {
                // A range is added when its run ends, either at a contentType change or at the
                // last visible item.
                val visibleItemSectionRanges = mutableListOf<VisibleItemSectionRange>()
                // Holds the item from the prior index; firstVisibleSectionItem holds the start of
                // the open run.
                var previousVisibleItem : LazyGridItemInfo? = null
                var firstVisibleSectionItem : LazyGridItemInfo? = null
                layoutState.visibleItemsInfo.forEachIndexed { index, currentVisibleItem ->
                    val currentSection = currentVisibleItem.contentType
                    // A lone visible item is its own range even when its contentType is null, and
                    // the tracking variables stay untouched.
                    if (layoutState.visibleItemsInfo.size == 1) {
                        // exceptional case, only one visible item
                        visibleItemSectionRanges.add(VisibleItemSectionRange(currentVisibleItem, currentVisibleItem))
                    } else {
                        // After no item or a null-typed item, only a non-null item opens a run, so
                        // null-typed items are skipped.
                        if (previousVisibleItem == null || previousVisibleItem.contentType == null) {
                            if (currentSection != null) {
                                // A run opened at the last index is closed at once as a one-item
                                // range.
                                if (index ==
                                    layoutState.visibleItemsInfo.size - 1
                                ) {
                                    visibleItemSectionRanges.add(
                                        VisibleItemSectionRange(
                                            firstVisibleItem = currentVisibleItem,
                                            lastVisibleItem = currentVisibleItem
                                        )
                                    )
                                }
                                firstVisibleSectionItem = currentVisibleItem
                            }
                        } else if (currentSection == previousVisibleItem.contentType) {
                            // still in the same section
                            if (index ==
                                layoutState.visibleItemsInfo.size - 1 &&
                                firstVisibleSectionItem != null
                            ) {
                                // Example: types A, A, B, B, B give range (0,1) when B appears and
                                // range (2,4) here at the last index.
                                visibleItemSectionRanges.add(
                                    VisibleItemSectionRange(
                                        firstVisibleItem = firstVisibleSectionItem,
                                        lastVisibleItem = currentVisibleItem
                                    )
                                )
                            }
                        } else {
                            // section was changed
                            if (firstVisibleSectionItem != null) {
                                // The run ending at the previous item is closed on any type
                                // change, including a change to null.
                                visibleItemSectionRanges.add(
                                    VisibleItemSectionRange(
                                        firstVisibleItem = firstVisibleSectionItem,
                                        lastVisibleItem = previousVisibleItem
                                    )
                                )
                            }
                            // A differing non-null last item becomes its own range; types A, B
                            // give (0,0) and (1,1).
                            if (index ==
                                layoutState.visibleItemsInfo.size - 1 &&
                                currentSection != null
                            ) {
                                visibleItemSectionRanges.add(
                                    VisibleItemSectionRange(
                                        firstVisibleItem = currentVisibleItem,
                                        lastVisibleItem = currentVisibleItem
                                    )
                                )
                            } else {
                                // A null-typed item stored here is always replaced by the next
                                // non-null item or dropped at the end, so no range starts from it.
                                firstVisibleSectionItem = currentVisibleItem
                            }
                        }
                        // Tracking advances only in the multi-item path.
                        previousVisibleItem = currentVisibleItem
                    }
                }

                // Callbacks run once per range, in scan order.
                visibleItemSectionRanges.forEach { visibleItemSectionRange ->
                    val firstVisibleItem = visibleItemSectionRange.firstVisibleItem
                    val lastVisibleItem = visibleItemSectionRange.lastVisibleItem
                    // Logs contentType, index and key of both ends before action runs.
                    Timber.d(
                        "#Analytics detect visible item: ${firstVisibleItem.contentType}, ${firstVisibleItem.index}, ${firstVisibleItem.key}" +
                                "   ${lastVisibleItem.contentType}, ${lastVisibleItem.index}, ${lastVisibleItem.key}"
                    )
                    action(
                        firstVisibleItem,
                        lastVisibleItem
                    )
                }
            }
        }
    }
}
