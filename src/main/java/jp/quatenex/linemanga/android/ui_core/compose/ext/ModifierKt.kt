/*
 * Provides Compose Modifier extensions for click handling, edge borders, one-shot impression
 * reporting and fading vertical scrollbars for lazy lists and grids. Every click helper wraps
 * clickable; they differ in whether they remember their own MutableInteractionSource, drop the
 * indication or set a ripple color, and the two aliases at the end forward to debouncingOnClick.
 * Border helpers convert dp to whole pixels during composition and paint in drawBehind, so content
 * draws over them. Both scrollbars read scroll state while drawing and fade in over 150 ms while
 * scrolling and out over 500 ms. The grid variant springs its position toward values collected
 * from a snapshotFlow and sizes itself from getFullGridHeight's estimate.
 */
package jp.quatenex.linemanga.android.ui_core.compose.ext

import android.annotation.SuppressLint
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_05

import kotlin.math.ceil

import timber.log.Timber

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Must be called from a composable because the interaction source is remembered in the caller's
 * composition; indication = null removes the ripple, and enabled = false disables the click
 * entirely.
 */
@SuppressLint("NoUseClickableMethod")
@Composable
fun Modifier.noRippleAndNoDebounceClick(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = this.then(
    Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = { onClick() }
    )
)

/**
 * Shorthand that always passes enabled = true to the two-argument overload below.
 */
fun Modifier.debouncingOnClick(onClick: () -> Unit) = debouncingOnClick(
    onClick = onClick,
    enabled = true,
)

/**
 * Builds the clickable inside composed so each use site gets its own remembered state, and
 * registers inspector info named DebouncingClick with the onClick property; no indication or
 * interaction source is passed, so clickable's defaults apply.
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.debouncingOnClick(
    onClick: () -> Unit,
    enabled: Boolean,
) = composed(
    inspectorInfo = {
        name = "DebouncingClick"
        properties["onClick"] = onClick
    }
) {
    @SuppressLint("NoUseClickableMethod")
    Modifier.clickable(
        enabled = enabled,
        onClick = { onClick() },
    )
}

/**
 * ボーダーの描画を行う共通のModifier
 *
 * @param width ボーダーの幅
 * @param color ボーダーの色、long型で渡す
 */
fun Modifier.Companion.sideBorder(width: Float, color: Long): Modifier = composed {
    // DPからPXに変換
    val topBorderWidthPx = ceil(LocalDensity.current.run { width.dp.toPx() })
    // Half the rounded stroke, used to centre each line so the stroke's outer edge sits exactly on
    // the layout edge; e.g. 1dp at density 2.625 is ceil(2.625) = 3 px, so the left line is
    // centred at x = 1.5 and covers 0 to 3.
    val halfBorderWidthPx = topBorderWidthPx / 2
    Modifier.drawBehind {
        // 左右の端に縦線を描画
        drawLine(
            color = Color(color),
            start = Offset(halfBorderWidthPx, 0f),
            end = Offset(halfBorderWidthPx, size.height),
            strokeWidth = topBorderWidthPx
        )
        // Mirror of the left line: centred half a stroke in from the right edge so it ends at
        // size.width.
        drawLine(
            color = Color(color),
            start = Offset(size.width - halfBorderWidthPx, 0f),
            end = Offset(size.width - halfBorderWidthPx, size.height),
            strokeWidth = topBorderWidthPx
        )
    }
}

/**
 * 上部にボーダーを描画する共通のModifier
 *
 * ボーダーの描画を行う共通のModifier
 *
 * @param width ボーダーの幅
 * @param color ボーダーの色、long型で渡す
 * @param offset ボーダーのオフセット
 */
fun Modifier.Companion.topBorder(width: Float, color: Long, offset: Float): Modifier = composed {
    // DPからPXに変換
    val topBorderWidthPx = ceil(LocalDensity.current.run { width.dp.toPx() })
    // The offset is also rounded up to whole pixels, so a fractional dp offset never places the
    // line between pixel rows.
    val offsetHeightPx = ceil(LocalDensity.current.run { offset.dp.toPx() })
    val halfBorderWidthPx = topBorderWidthPx / 2
    Modifier.drawBehind {
        // Places the stroke's top edge exactly at the offset; e.g. offset 2dp and width 1dp at
        // density 2 gives y = 4 + 1 = 5, so the line covers rows 4 to 6.
        val y = offsetHeightPx + halfBorderWidthPx
        drawLine(
            color = Color(color),
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = topBorderWidthPx
        )
    }
}

/**
 * ボトムにボーダーを描画する共通のModifier
 *
 * ボーダーの描画を行う共通のModifier
 *
 * @param width ボーダーの幅
 * @param color ボーダーの色、long型で渡す
 * @param offset ボーダーのオフセット
 */
fun Modifier.Companion.bottomBorder(width: Float, color: Long, offset: Float): Modifier = composed {
    // DPからPXに変換
    val topBorderWidthPx = ceil(LocalDensity.current.run { width.dp.toPx() })
    val offsetHeightPx = ceil(LocalDensity.current.run { offset.dp.toPx() })
    val halfBorderWidthPx = topBorderWidthPx / 2
    Modifier.drawBehind {
        // Same arithmetic measured up from the bottom, so the stroke's lower edge sits offset
        // pixels above size.height.
        val y = size.height - offsetHeightPx - halfBorderWidthPx
        drawLine(
            color = Color(color),
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = topBorderWidthPx
        )
    }
}

/**
 * Like the no-ripple variants, but shows a ripple tinted with the given color; the click is always
 * enabled.
 */
fun Modifier.customRippleColorOnClick(color: Color, onClick: () -> Unit): Modifier = composed {
    val rippleIndication = ripple(
        color = color
    )
    // Remembered inside composed, so each modified element keeps one interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(interactionSource = interactionSource,
        indication = rippleIndication,
        enabled = true,
        onClick = { onClick() })
}


/**
 * Calls sendImp once the element's vertical extent overlaps the screen, after a one-second delay.
 */
fun Modifier.impression(
    sendImp: () -> Unit,
): Modifier = composed {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Saved with rememberSaveable, so an impression already recorded is not sent again after the
    // state is restored.
    val state = rememberSaveable { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on sendImp as well, so passing a new lambda on recomposition rebuilds the callback and
    // the newest one is called.
    val callback: (LayoutCoordinates) -> Unit = remember(
        configuration,
        density,
        state,
        coroutineScope,
        sendImp
    ) {
        { coordinates ->
            // 画面内に表示されたら一度だけ、1秒後にインプレッションを送る
            if (!state.value) {
                // Only the vertical axis is checked, against the configuration's screen height
                // rather than the window's; horizontal position is ignored.
                val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }
                val top = coordinates.positionInWindow().y
                val bottom = top + coordinates.size.height
                // Visible if any part overlaps; e.g. top = -50 with height 100 gives bottom = 50 >
                // 0, so it counts.
                if (bottom > 0f && top < screenHeightPx) {
                    // Set before the delay, so later layout passes do nothing; if the scope is
                    // cancelled during the delay, the impression is not retried.
                    state.value = true
                    // rememberCoroutineScope is cancelled when this leaves the composition, so
                    // leaving within the second stops sendImp from being called.
                    coroutineScope.launch {
                        delay(1000)
                        if (isActive) sendImp()
                    }
                }
            }
        }
    }
    // Runs on every global layout change, so the check repeats as the element scrolls until it
    // first succeeds.
    onGloballyPositioned(callback)
}

/**
 * Equivalent to noRippleAndNoDebounceClick without the enabled flag, but usable outside a
 * composable because the interaction source is remembered inside composed.
 */
fun Modifier.noRippleOnClick(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = true,
        onClick = { onClick() }
    )
}

/**
 *LazyColumn に表示のスクロールバーを追加する。
 */
fun Modifier.simpleVerticalScrollbar(
    state: LazyListState,
): Modifier {
    val width = 4.dp
    return composed {
        // Reading isScrollInProgress inside composed recomposes this modifier when scrolling
        // starts or stops, retargeting the fade.
        val targetAlpha = if (state.isScrollInProgress) 1f else 0f
        val duration = if (state.isScrollInProgress) 150 else 500

        val alpha by animateFloatAsState(
            targetValue = targetAlpha,
            animationSpec = tween(durationMillis = duration),
        )
        val color = MangaLine_05

        drawWithContent {
            drawContent()

            // Null when the list is empty, which skips drawing and so never divides by a zero item
            // count.
            val firstVisibleElementIndex = state.layoutInfo.visibleItemsInfo.firstOrNull()?.index
            val needDrawScrollbar = alpha > 0f && firstVisibleElementIndex != null

            // Draw scrollbar if scrolling or if the animation is still running and lazy list has elements
            if (needDrawScrollbar) {
                // Treats every item as the same height; e.g. 1000 px tall with 50 items gives 20
                // px each, so first index 10 puts the bar at y = 200 and 8 visible items make it
                // 160 px tall.
                val elementHeight = this.size.height / state.layoutInfo.totalItemsCount
                val scrollbarOffsetY = firstVisibleElementIndex * elementHeight
                val scrollbarHeight = state.layoutInfo.visibleItemsInfo.size * elementHeight

                drawRect(
                    color = color,
                    topLeft = Offset(this.size.width - width.toPx(), scrollbarOffsetY),
                    size = Size(width.toPx(), scrollbarHeight),
                    alpha = alpha
                )
            }
        }
    }
}

@Composable
fun Modifier.simpleVerticalSmoothScrollbar(
    state: LazyGridState,
    indicatorLength: Float, //0f = indicator length is itemHeight (= minimal), 1f = indicator length is same as the whole gridHeight
    startPadding: Float,
    endPadding: Float,
): Modifier {
    // Thickness of the bar, which is drawn flush at the x computed below.
    val indicatorThickness = dpToPx(4f)
    val color = MangaLine_05
    // Read in a composable body, so a scroll start or stop recomposes and retargets the alpha
    // animation.
    val targetAlpha = if (state.isScrollInProgress) 1f else 0f
    val duration = if (state.isScrollInProgress) 150 else 500

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = duration),
    )

    // Targets written by the flow below; the animated copies trail them with a non-bouncy spring
    // so the bar glides instead of jumping.
    val gridItemPositionIndex = remember { mutableFloatStateOf(0f) }
    val gridItemPositionOffset = remember { mutableFloatStateOf(0f) }

    val animatedGridItemPositionIndex by animateFloatAsState(
        targetValue = gridItemPositionIndex.floatValue,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMediumLow,
        )
    )

    val animatedGridItemPositionOffset by animateFloatAsState(
        targetValue = gridItemPositionOffset.floatValue,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMediumLow,
        )
    )

    // Restarted only when a different grid state is passed; emits whenever the first visible index
    // or its pixel offset changes, and catch logs an error and ends collection.
    LaunchedEffect(state) {
        snapshotFlow { Pair(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset) }
            .catch { e -> Timber.d("Error in simpleVerticalSmoothScrollbar#snapshotFlow: $e") }
            .collect {
                gridItemPositionIndex.floatValue = it.first.toFloat()
                gridItemPositionOffset.floatValue = it.second.toFloat()
            }
    }

    // Reads the animated values and alpha while drawing, so their changes redraw without a new
    // layout.
    return drawWithContent {
        drawContent()
        val needDrawScrollbar = alpha > 0f

        // Draw scrollbar if scrolling or if the animation is still running and lazy list has elements
        if (needDrawScrollbar) {
            // Left edge of the bar, inset from the right by endPadding plus half the thickness.
            val verticalScrollbarOffsetX =
                size.width - ((indicatorThickness / 2f) + endPadding.dp.toPx())

            val verticalScrollbarOffsetYStart = startPadding.dp.toPx()
            val viewPortHeight = size.height
            // The row height passed is the whole viewport height, and the column count is the
            // largest visible column index plus one, or 1 when nothing is visible.
            val fullHeight = getFullGridHeight(
                state,
                rowHeight = state.layoutInfo.viewportSize.height / (1),
                maxRowSpan = state.layoutInfo.visibleItemsInfo.maxOfOrNull { it.column + 1 } ?: 1,
                viewPortHeight,
                totalHeight = (size.height - startPadding.dp.toPx()),
                animatedGridItemPositionIndex,
                animatedGridItemPositionOffset
            )

            // Scales the bar by the viewport's share of the estimated height; e.g. viewport 1000
            // and full height 4000 with indicatorLength 1 gives 250 px, while 0.2 would give 50
            // and be raised to 100.
            val scrollbarHeight = indicatorLength
                .times(viewPortHeight * (viewPortHeight / fullHeight))
                .coerceAtLeast(100f) // don't let bar be smaller than 100

            val maxScroll = fullHeight - viewPortHeight
            // Only the in-item pixel offset feeds the position; when the viewport already covers
            // the full height it is forced to 0.
            val currentScrollOffset = animatedGridItemPositionOffset
                .let { if (viewPortHeight < fullHeight) it else 0f } //don't scroll if the viewport is taller than the entire height

            // the relative size of the bar compared to the proportion of how much has been scrolled down so far
            val numOfIndicators = viewPortHeight / scrollbarHeight
            val barRatio = 1f / numOfIndicators

            // Scroll fraction scaled over viewport plus start padding, then clamped so the bar
            // starts at least one pixel below the padding and never runs past the bottom.
            val position = currentScrollOffset.div(maxScroll)
                .times(viewPortHeight + verticalScrollbarOffsetYStart)
                .coerceIn(verticalScrollbarOffsetYStart + 1f, viewPortHeight - scrollbarHeight)


            drawRect(
                color = color,
                topLeft = Offset(verticalScrollbarOffsetX, position),
                size = Size(indicatorThickness, scrollbarHeight),
                alpha = alpha
            )
        }
        // Makes the draw lambda end in Unit regardless of the if above.
        Unit
    }
}


/**
 * Estimates the grid's total content height in pixels for the scrollbar, working in rows of
 * maxRowSpan items each.
 */
fun getFullGridHeight(
    gridState: LazyGridState,
    rowHeight: Int,
    maxRowSpan: Int,
    viewPortHeight: Float,
    totalHeight: Float,
    gridPositionIndex: Float,
    gridItemPositionOffset: Float,
): Float {


    //If everything in the list is visible, just return the viewport
    val totalScrollableElements = gridState.layoutInfo.totalItemsCount
    val visibleElements = gridState.layoutInfo.visibleItemsInfo.size

    // This returns the viewport height only when every item is visible, not at either scroll
    // end.
    if (totalScrollableElements <= visibleElements) {
        // Returned only when every item is visible, whatever the scroll position.
        return viewPortHeight
    }

    // Rounded up so a partly filled last row counts; e.g. 100 items in 3 columns gives 34 rows.
    val fullElementRows = ceil(totalScrollableElements.toFloat() / maxRowSpan)
    val visibleElementRows = (viewPortHeight / rowHeight)

    // Integer division, so items 30 to 32 with 3 columns all map to row 10.
    val firstRowIndex = gridState.firstVisibleItemIndex.div(maxRowSpan)

    // Adds the animated item index as is, not divided by maxRowSpan, plus the offset in row
    // heights and one column's share of a row; e.g. index 30, offset 500, row 1000 and 3 columns
    // give 30.833.
    val alreadyScrolledPixelRows =
        gridPositionIndex + (gridItemPositionOffset / rowHeight) + (1f / maxRowSpan)

    // how many elements are NOT in the viewport?
    val missingRows = (fullElementRows - visibleElementRows)

    //how many elements are below our current scroll position?
    val missingBottomRows = missingRows - firstRowIndex

    val fullHeight = totalHeight

    // With fewer than one row left below, the padded total height is returned; otherwise,
    // continuing the example (34 rows, 1 visible, first row 10, so 23 below), with totalHeight
    // 1000 the result is (23 + 30.833) × 1000 / 34 ≈ 1583.
    return if (missingBottomRows < 1f) {
        fullHeight
    } else (missingBottomRows + alreadyScrolledPixelRows) * (fullHeight / fullElementRows)
}

/** Debounced click (see debouncingOnClick) under the names some screens use. */
fun Modifier.clickableItem(onClick: () -> Unit, enabled: Boolean): Modifier = debouncingOnClick(onClick, enabled)

/**
 * Same as clickableItem with the parameters in the opposite order.
 */
fun Modifier.simpleClickable(enabled: Boolean, onClick: () -> Unit): Modifier = debouncingOnClick(onClick, enabled)
