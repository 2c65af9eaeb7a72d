package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Composable
fun ObserverCompletelyVisibleGridItemEvent(
    gridState: LazyGridState,
    startOffset: Int = 0,
    endOffset: Int = 0,
    contentType: Any?,
    delayMillis: Long = 0L,
    selected: Boolean? = null,
    action: (firstIndex: Int, lastIndex: Int) -> Unit
) {
    val job = remember { mutableStateOf<Job?>(null) }
    // Holds the last seen value of selected. It starts with the first value, so only later changes
    // count as a selection change.
    val selectedState =  remember { mutableStateOf<Boolean?>(selected) }
    val currentAction = rememberUpdatedState(action)
    val currentContentType = rememberUpdatedState(contentType)
    val currentStartOffset = rememberUpdatedState(startOffset)
    val currentEndOffset = rememberUpdatedState(endOffset)

    LaunchedEffect(gridState, selected) {
        var isDelayNext = delayMillis > 0

        // When selected changes, skip the delay for the next call
        if (selectedState.value != selected) {
            isDelayNext = false
            selectedState.value = selected
            job.value?.cancel()
        }

        if (isDelayNext) {
            job.value?.cancel()
        }

        // snapshotFlow emits the current position as soon as collection starts, so the first check
        // happens without waiting for a scroll.
        snapshotFlow {
            VisibleItemChange(
                gridState.firstVisibleItemIndex,
                gridState.firstVisibleItemScrollOffset,
                gridState.isScrollInProgress
            )
        }
            .filter { change ->
                // If the scroll has started, cancel the previous job
                if (isDelayNext && change.isScrollInProgress) {
                    // A scroll that starts drops the pending delayed call, so the action fires
                    // only after the position has stayed still for delayMillis.
                    job.value?.cancel() // Cancel the previous job
                }
                change.isValid()
            }
            .collect {
                if (isDelayNext) {
                    job.value?.cancel()
                    // The job is a child of the effect's scope, so it is also cancelled when
                    // gridState or selected changes.
                    job.value = launch {
                        // Wait for delayMillis before invoking the action
                        delay(delayMillis)
                        invokeForFullyVisibleGridRange(gridState, currentStartOffset.value, currentEndOffset.value, currentContentType.value, currentAction.value)
                    }
                } else {
                    invokeForFullyVisibleGridRange(gridState, currentStartOffset.value, currentEndOffset.value, currentContentType.value, currentAction.value)
                }

                // Example: with delayMillis = 300, the first emission after a selection change
                // runs at once and later ones wait 300 ms.
                isDelayNext = delayMillis > 0 // Delay only the next call if delayMillis is set
            }
    }
}

@Composable
fun ObserverCompletelyVisibleListItemEvent(
    listState: LazyListState,
    startOffset: Int = 0,
    endOffset: Int = 0,
    contentType: Any? = null,
    delayMillis: Long = 0L,
    selected: Boolean? = null,
    action: (firstIndex: Int, lastIndex: Int) -> Unit
) {
    val job = remember { mutableStateOf<Job?>(null) }
    val currentAction = rememberUpdatedState(action)
    val currentContentType = rememberUpdatedState(contentType)
    val currentStartOffset = rememberUpdatedState(startOffset)
    val currentEndOffset = rememberUpdatedState(endOffset)
    // Unlike the grid variant, there is no selection-change bypass. When delayMillis > 0, every
    // emission is delayed, including the first.
    LaunchedEffect(listState, selected) {
        // Cancel any pending delayed job
        if (delayMillis > 0) {
            job.value?.cancel()
        }

        snapshotFlow {
            VisibleItemChange(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                listState.isScrollInProgress
            )
        }
            .filter { change ->
                // If the scroll has started, cancel the previous job
                if (delayMillis > 0 && change.isScrollInProgress) {
                    job.value?.cancel() // Cancel the previous job
                }
                change.isValid()
            }
            .collect {
                if (delayMillis > 0) {
                    job.value?.cancel()
                    job.value = launch {
                        // Wait for delayMillis before invoking the action
                        delay(delayMillis)
                        invokeForFullyVisibleListRange(listState, currentStartOffset.value, currentEndOffset.value, currentContentType.value, currentAction.value)
                    }
                } else {
                    invokeForFullyVisibleListRange(listState, currentStartOffset.value, currentEndOffset.value, currentContentType.value, currentAction.value)
                }
            }
    }
}

fun invokeForFullyVisibleGridRange(
    gridState: LazyGridState,
    startOffset: Int,
    endOffset: Int = 0,
    contentType: Any?,
    action: (firstIndex: Int, lastIndex: Int) -> Unit
) {
    val layoutInfo = gridState.layoutInfo

    // The cases where no items are visible are ignored, as this function checks fully visible
    // items
    if (layoutInfo.visibleItemsInfo.isEmpty()) return

    // Example: viewport 0..1000 with startOffset 100 and endOffset 50 means an item counts only if
    // it lies fully within 100..950.
    val viewPortStart = layoutInfo.viewportStartOffset + startOffset
    val viewPortEnd = layoutInfo.viewportEndOffset - endOffset

    // Find the first fully visible item of the content type, if any
    val firstFullyVisible = layoutInfo
        .visibleItemsInfo
        .firstOrNull { itemInfo ->
            contentType == itemInfo.contentType && itemInfo.offset.y >= viewPortStart &&
                    itemInfo.offset.y + itemInfo.size.height <= viewPortEnd
        }
        ?.index ?: -1

    // No fully visible item of the content type -> ignore
    if (firstFullyVisible == -1) return

    // Find the last fully visible item of the content type, searching from the end
    val lastFullyVisible = layoutInfo
        .visibleItemsInfo
        .asReversed()
        .firstOrNull { itemInfo ->
            contentType == itemInfo.contentType && itemInfo.offset.y >= viewPortStart &&
                    itemInfo.offset.y + itemInfo.size.height <= viewPortEnd
        }
        ?.index ?: -1

    if (lastFullyVisible == -1) return

    // The indices are item indices. Items of other content types may lie between them.
    action(firstFullyVisible, lastFullyVisible)
}

fun invokeForFullyVisibleListRange(
    listState: LazyListState,
    startOffset: Int = 0,
    endOffset: Int = 0,
    contentType: Any? = null,
    action: (firstIndex: Int, lastIndex: Int) -> Unit
) {
    val layoutInfo = listState.layoutInfo

    // The cases where no items are visible are ignored, as this function checks fully visible
    // items
    if (layoutInfo.visibleItemsInfo.isEmpty()) return

    val viewPortStart = layoutInfo.viewportStartOffset + startOffset
    val viewPortEnd = layoutInfo.viewportEndOffset - endOffset

    // Find the first fully visible item of the content type, if any
    val firstFullyVisible = layoutInfo
        .visibleItemsInfo
        .firstOrNull { itemInfo ->
            contentType == itemInfo.contentType && itemInfo.offset >= viewPortStart &&
                    itemInfo.offset + itemInfo.size <= viewPortEnd
        }
        ?.index ?: -1

    // No fully visible item of the content type -> ignore
    if (firstFullyVisible == -1) return

    // Find the last fully visible item of the content type, searching from the end
    val lastFullyVisible = layoutInfo
        .visibleItemsInfo
        .asReversed()
        .firstOrNull { itemInfo ->
            contentType == itemInfo.contentType && itemInfo.offset >= viewPortStart &&
                    itemInfo.offset + itemInfo.size <= viewPortEnd
        }
        ?.index ?: -1

    if (lastFullyVisible == -1) return

    action(firstFullyVisible, lastFullyVisible)
}
