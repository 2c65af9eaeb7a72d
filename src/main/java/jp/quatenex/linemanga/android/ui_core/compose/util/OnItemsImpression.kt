/*
 * Composables that report the visible item index range of a lazy list or grid after it has stayed
 * still for one second. observeScrollState feeds scroll changes to a handler. Each change cancels
 * the pending timer, and reaching IDLE starts a new one. A change in the reset keys also restarts
 * the timer, so content changes get reported without any scroll. The reset block and the scroll
 * handler share one remembered Job, so at most one report is pending at a time.
 */
package jp.quatenex.linemanga.android.ui_core.compose.util

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("RememberReturnType")
@Composable
fun onListItemsImpression(
    listState: LazyListState,
    vararg resetTimerKeys: Any,
    onItemsImpression: (Int, Int) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Held across recompositions so that either path can cancel the timer the other one started.
    val currentJob = remember { mutableStateOf<Job?>(null) }

    // The remember block runs on the first composition and again whenever any key changes, so an
    // impression is reported on first display too.
    remember(*resetTimerKeys) {
        // Restart the 1 second impression timer whenever a reset key changes.
        currentJob.value?.cancel()
        currentJob.value = coroutineScope.launch {
            delay(1000L)
            notifyListVisibleRange(listState, onItemsImpression)
        }
    }

    // Rebuilt only when the scope, state or callback changes, so a new handler always captures the
    // current callback.
    val scrollStateHandler = remember(coroutineScope, listState, onItemsImpression) {
        { scrollState: ScrollState ->
            currentJob.value?.cancel()
            // Cancelling before this check means continued scrolling keeps pushing the report back
            // until one full second of idleness has passed.
            if (scrollState == ScrollState.IDLE) {
                currentJob.value = coroutineScope.launch {
                    delay(1000L)
                    notifyListVisibleRange(listState, onItemsImpression)
                }
            }
        }
    }
    observeScrollState(listState, scrollStateHandler)
}

/**
 * Grid version of the list function above, with the same timer and cancellation rules, reading
 * from a LazyGridState.
 */
@SuppressLint("RememberReturnType")
@Composable
fun onGridItemsImpression(
    gridState: LazyGridState,
    vararg resetTimerKeys: Any,
    onItemsImpression: (Int, Int) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val currentJob = remember { mutableStateOf<Job?>(null) }

    remember(*resetTimerKeys) {
        // Restart the 1 second impression timer whenever a reset key changes.
        currentJob.value?.cancel()
        currentJob.value = coroutineScope.launch {
            delay(1000L)
            notifyGridVisibleRange(gridState, onItemsImpression)
        }
    }

    val scrollStateHandler = remember(coroutineScope, gridState, onItemsImpression) {
        { scrollState: ScrollState ->
            currentJob.value?.cancel()
            if (scrollState == ScrollState.IDLE) {
                currentJob.value = coroutineScope.launch {
                    delay(1000L)
                    notifyGridVisibleRange(gridState, onItemsImpression)
                }
            }
        }
    }
    observeScrollState(gridState, scrollStateHandler)
}

/**
 * Passes the first and last visible indices to the callback, for example (3, 7) when items 3
 * through 7 are on screen. The last index comes from the final entry of visibleItemsInfo.
 */
fun notifyListVisibleRange(listState: LazyListState, onItemsImpression: (Int, Int) -> Unit) {
    val firstVisibleItemIndex = listState.firstVisibleItemIndex
    val lastVisibleItemIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    // firstVisibleItemIndex can be bigger than lastVisibleItemIndex if the
    // list is empty. lastVisibleItemIndex will be -1 in that case.
    if (firstVisibleItemIndex <= lastVisibleItemIndex) {
        onItemsImpression(
            firstVisibleItemIndex,
            lastVisibleItemIndex
        )
    }
}

fun notifyGridVisibleRange(gridState: LazyGridState, onItemsImpression: (Int, Int) -> Unit) {
    val firstVisibleItemIndex = gridState.firstVisibleItemIndex
    val lastVisibleItemIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    // firstVisibleItemIndex can be bigger than lastVisibleItemIndex if the
    // grid is empty. lastVisibleItemIndex will be -1 in that case.
    if (firstVisibleItemIndex <= lastVisibleItemIndex) {
        onItemsImpression(
            firstVisibleItemIndex,
            lastVisibleItemIndex
        )
    }
}

/**
 * Receiver-style shortcut that forwards this state and the keys unchanged. JvmName gives it a JVM
 * name different from the top-level function's.
 */
@Composable
@JvmName("onGridItemsImpressionOf")
fun LazyGridState.onGridItemsImpression(
    vararg resetTimerKeys: Any,
    onItemsImpression: (Int, Int) -> Unit
) {
    jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression(this, *resetTimerKeys, onItemsImpression = onItemsImpression)
}

@Composable
@JvmName("onListItemsImpressionOf")
fun LazyListState.onListItemsImpression(
    vararg resetTimerKeys: Any,
    onItemsImpression: (Int, Int) -> Unit
) {
    jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression(this, *resetTimerKeys, onItemsImpression = onItemsImpression)
}
