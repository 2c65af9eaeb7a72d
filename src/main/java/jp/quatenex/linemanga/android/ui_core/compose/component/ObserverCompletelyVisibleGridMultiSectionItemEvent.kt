/*
 * Watches a LazyGridState and, each time scrolling comes to rest, finds the items lying wholly
 * inside the viewport after the start and end insets are applied, measured along y. It splits
 * those items into runs of adjacent items that share a content type and reports each run's first
 * and last item to the callback. The composable drives this from a snapshot flow of
 * isScrollInProgress inside a LaunchedEffect. When observeDebounceMs is positive, the report waits
 * in a child job that any new scroll cancels, and a change of observeWhenScrollStarted makes the
 * next report immediate.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun ObserverCompletelyVisibleGridMultiSectionItemEvent(
    gridState: LazyGridState,
    viewportOffsetStart: Int,
    viewportOffsetEnd: Int,
    observeWhenScrollStarted: Boolean? = null,
    observeDebounceMs: Long = 0,
    onObserveVisibleItem: (firstVisibleItem: LazyGridItemInfo, lastVisibleItem: LazyGridItemInfo) -> Unit
) {
    // Remembered outside the effect so that a restarted effect can still reach and cancel a
    // delayed report that is waiting.
    val lastActiveJob = remember { mutableStateOf<Job?>(null) }
    // Starts equal to the flag, so it differs only after the effect has restarted because
    // observeWhenScrollStarted changed.
    val lastActiveCondition = remember { mutableStateOf(observeWhenScrollStarted) }
    // Read through rememberUpdatedState so the long-running effect uses the newest insets and
    // callback without restarting when they change.
    val currentViewportOffsetStart by rememberUpdatedState(viewportOffsetStart)
    val currentViewportOffsetEnd by rememberUpdatedState(viewportOffsetEnd)
    val currentOnObserveVisibleItem by rememberUpdatedState(onObserveVisibleItem)

    LaunchedEffect(gridState, observeWhenScrollStarted) {
        // Debounce mode is on whenever observeDebounceMs is positive; a flag change below turns it
        // off for this run's first report.
        var notifyUnscrollUpdateOnly = observeDebounceMs > 0L
        // For example, if the flag changes from null to true, any pending delayed report is
        // cancelled and the next scroll stop reports without delay.
        if (observeWhenScrollStarted != lastActiveCondition.value) {
            lastActiveCondition.value = observeWhenScrollStarted
            notifyUnscrollUpdateOnly = false
            lastActiveJob.value?.cancel()
        }

        if (notifyUnscrollUpdateOnly) {
            lastActiveJob.value?.cancel()
        }

        // snapshotFlow emits the current value first, so an idle grid produces a report as soon as
        // the effect starts; later emissions follow each start and stop of scrolling.
        snapshotFlow { gridState.isScrollInProgress }
            .filter {
                // In debounce mode, a new scroll start cancels a report still waiting out its
                // delay. The filter then drops true values, so collect only sees scroll stops.
                if (notifyUnscrollUpdateOnly && it) {
                    lastActiveJob.value?.cancel()
                }
                !it
            }
            .collect {
                if (notifyUnscrollUpdateOnly) {
                    lastActiveJob.value?.cancel()
                    // Launched in the effect's scope, so the job is a child that also ends when
                    // the effect restarts. With observeDebounceMs = 300, a scroll that stops and
                    // restarts within 300 ms yields no report.
                    lastActiveJob.value = launch {
                        delay(observeDebounceMs)
                        // Layout is read after the delay, so the report reflects where the grid
                        // settled.
                        if (gridState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                            val visibleItemFirstPosition =
                                gridState.firstVisibleItemIndex
                            val visibleItemFirstIndex =
                                gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
                            // A report is made only when neither the first visible index nor the
                            // first laid-out item's index is -1.
                            val firstIndex = if (visibleItemFirstPosition == -1 || visibleItemFirstIndex == -1) {
                                -1
                            } else {
                                visibleItemFirstPosition
                            }
                            if (firstIndex != -1) {
                                notifyCompletelyVisibleSections(gridState, currentViewportOffsetStart, currentViewportOffsetEnd, currentOnObserveVisibleItem)
                            }
                        }
                    }
                } else {
                    if (gridState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                        val visibleItemFirstPosition =
                            gridState.firstVisibleItemIndex
                        val visibleItemFirstIndex =
                            gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
                        val firstIndex = if (visibleItemFirstPosition == -1 || visibleItemFirstIndex == -1) {
                            -1
                        } else {
                            visibleItemFirstPosition
                        }
                        if (firstIndex != -1) {
                            notifyCompletelyVisibleSections(
                                gridState,
                                currentViewportOffsetStart,
                                currentViewportOffsetEnd,
                                currentOnObserveVisibleItem
                            )
                        }
                    }
                    // After an immediate report, debounce mode returns if observeDebounceMs is
                    // positive, so only the first stop after a flag change skips the delay.
                    notifyUnscrollUpdateOnly = observeDebounceMs > 0L
                }
            }
    }
}

// Reports each run of completely visible items that share a content type as one section range.
fun notifyCompletelyVisibleSections(
    gridState: LazyGridState,
    viewportOffsetStart: Int,
    viewportOffsetEnd: Int,
    onObserveVisibleItem: (firstVisibleItem: LazyGridItemInfo, lastVisibleItem: LazyGridItemInfo) -> Unit
) {
    if (gridState.layoutInfo.visibleItemsInfo.isEmpty()) return

    val completelyVisibleSections = ArrayList<CompletelyVisibleItemSectionRange>()
    val layout = gridState.layoutInfo
    val visibleItems = layout.visibleItemsInfo
    // Insets shrink the viewport. With viewportStartOffset 0, viewportEndOffset 1000 and insets of
    // 100 and 50, an item qualifies only if its top is at least 100 and its bottom at most 950.
    val realViewportOffsetStart = layout.viewportStartOffset + viewportOffsetStart
    val realViewportOffsetEnd = layout.viewportEndOffset - viewportOffsetEnd

    // The first and last wholly visible items bound the slice; items lying between them are kept
    // even if they are themselves cut off.
    val firstItemIndex = visibleItems.indexOfFirst { item ->
        item.offset.y >= realViewportOffsetStart &&
                item.offset.y + item.size.height <= realViewportOffsetEnd
    }
    val lastItemIndex = visibleItems.indexOfLast { item ->
        item.offset.y >= realViewportOffsetStart &&
                item.offset.y + item.size.height <= realViewportOffsetEnd
    }
    // If no item is wholly visible, both searches return -1 and nothing is reported.
    val visibleItemList = if (firstItemIndex != -1 && lastItemIndex != -1) {
        // The logged last value is the exclusive end of the slice.
        Timber.d("#Analytics detect visible position: first: $firstItemIndex, last: ${lastItemIndex + 1}")
        visibleItems.subList(firstItemIndex, lastItemIndex + 1)
    } else {
        null
    }

    if (visibleItemList != null && visibleItemList.isNotEmpty()) {
        var completelyVisibleSectionFirstItem: LazyGridItemInfo? = null
        var previousItem: LazyGridItemInfo? = null
        // Runs contain adjacent items with equal non-null contentType. Example: slice types [A, A,
        // B, null, B] yield the sections (0,1), (2,2) and (4,4).
        for (i in visibleItemList.indices) {
            val item = visibleItemList[i]
            val itemContentType = item.contentType
            // A lone wholly visible item is reported as its own section, whatever its contentType.
            if (visibleItemList.size == 1) {
                completelyVisibleSections.add(CompletelyVisibleItemSectionRange(item, item))
            } else {
                if (previousItem != null && previousItem.contentType != null) {
                    if (itemContentType == previousItem.contentType) {
                        // A run of matching types is closed here only when the slice ends;
                        // otherwise it stays open until a different type appears.
                        if (i == visibleItemList.size - 1 && completelyVisibleSectionFirstItem != null) {
                            completelyVisibleSections.add(
                                CompletelyVisibleItemSectionRange(
                                    completelyVisibleSectionFirstItem,
                                    item
                                )
                            )
                        }
                    } else {
                        // A type change closes the open run at the previous item.
                        if (completelyVisibleSectionFirstItem != null) {
                            completelyVisibleSections.add(
                                CompletelyVisibleItemSectionRange(
                                    completelyVisibleSectionFirstItem,
                                    previousItem
                                )
                            )
                        }
                        // A last item with a new non-null type forms a one-item section. A
                        // null-typed item stored as the run start is never reported, because the
                        // next item takes the branch below.
                        if (i == visibleItemList.size - 1 && itemContentType != null) {
                            completelyVisibleSections.add(CompletelyVisibleItemSectionRange(item, item))
                        } else {
                            completelyVisibleSectionFirstItem = item
                        }
                    }
                } else if (itemContentType != null) {
                    // Reached when there is no previous item or its contentType was null: a
                    // non-null item opens a new run, reported at once if it is last.
                    if (i == visibleItemList.size - 1) {
                        completelyVisibleSections.add(CompletelyVisibleItemSectionRange(item, item))
                    }
                    completelyVisibleSectionFirstItem = item
                }
                previousItem = item
            }
        }

        // Sections are delivered in slice order, one callback per section.
        completelyVisibleSections.forEach {
            Timber.d("#Analytics detect visible item: ${it.firstVisibleItem.contentType}, ${it.firstVisibleItem.index}, ${it.firstVisibleItem.key}   ${it.lastVisibleItem.contentType}, ${it.lastVisibleItem.index}, ${it.lastVisibleItem.key}")
            onObserveVisibleItem(it.firstVisibleItem, it.lastVisibleItem)
        }
    }
}
