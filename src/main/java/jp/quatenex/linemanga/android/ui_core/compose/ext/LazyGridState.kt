/*
 * Reports whether a lazy grid is scrolling toward its start by comparing the first visible item
 * and its offset with the values from the previous read.
 */
package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * [LazyGridState]拡張関数
 * スクロール方向を判定する
 */
@Composable
fun LazyGridState.isScrollingUp(): Boolean {
    var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
    val scrollingUp = remember(this) {
        derivedStateOf {
            // An index change decides the result on its own; otherwise the offsets are compared,
            // and equal offsets count as up, so a grid at rest reports true.
            if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousScrollOffset >= firstVisibleItemScrollOffset
            }.also {
                // The previous values are overwritten after each evaluation, so every result
                // compares against the last read position.
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
            }
        }
    }
    return scrollingUp.value
}
