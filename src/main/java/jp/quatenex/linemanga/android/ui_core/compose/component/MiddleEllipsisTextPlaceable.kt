/*
 * Turns a layout of the text plus one ellipsis glyph into the plain string drawn on a single line.
 * If the last character's right edge lies within constraints.maxWidth, the text is shown
 * unchanged. Otherwise it takes whole grapheme clusters alternately from the start and the end,
 * sizing each by its measured glyph boxes, until the next one would not fit beside ellipsisCount
 * ellipsis widths. The ellipsis string then goes between the two parts. The string is remembered
 * until the text, ellipsis, layout object or max width changes.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.internal.Ref

/**
 * Placeable content for middle-ellipsis text: shortens the text in the middle
 * so that it fits [constraints] on one line.
 */
internal class MiddleEllipsisTextPlaceable(
    private val text: String,
    private val ellipsis: String,
    private val layoutResultRef: Ref.ObjectRef<TextLayoutResult?>,
    private val color: Color,
    private val fontSize: TextUnit,
    private val fontStyle: FontStyle?,
    private val fontWeight: FontWeight?,
    private val fontFamily: FontFamily?,
    private val letterSpacing: TextUnit,
    private val textDecoration: TextDecoration?,
    private val textAlign: TextAlign?,
    private val lineHeight: TextUnit,
    private val softWrap: Boolean,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val textStyle: TextStyle,
    private val constraints: Constraints,
    private val ellipsisCount: Int,
    private val characterBoundaries: MutableList<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // layoutResultRef.element must be set before this first runs, or !! throws; as a key, each
        // new layout object rebuilds the string.
        val displayText = remember(text, ellipsis, layoutResultRef.element, constraints.maxWidth) {
            val result = layoutResultRef.element!!
            // Empty text has no lastIndex to measure and is returned unchanged.
            if (text.isEmpty()) return@remember text
            val charWidth = result.getBoundingBox(text.lastIndex)
            val lastCharRight = charWidth.right
            val hasWidth = constraints.maxWidth.toFloat()
            // Example: with maxWidth 200 px, a last character ending at 240 px overflows and is
            // shortened, while one ending at 180 px is returned whole.
            if (!(lastCharRight <= hasWidth)) {
                // Width of the ellipsis character laid out after the text
                val charWidth2 = result.getBoundingBox(text.lastIndex + 1)
                // The extra glyph at text.length is the measuring ellipsis. For example, 6 px with
                // ellipsisCount 3 reserves 18 px and leaves 182 of 200 px.
                val ellipsisWidth = charWidth2.right - charWidth2.left
                val reservedWidth = ellipsisWidth * ellipsisCount
                val availableWidth = hasWidth - reservedWidth
                // rightIndex steps left over chars, and boundaryIndex steps left over
                // characterBoundaries, the end offset of each grapheme cluster.
                var rightIndex = text.lastIndex
                var boundaryIndex = characterBoundaries.lastIndex
                val displayStart = mutableListOf<Char>()
                val displayEnd = mutableListOf<Char>()
                var leftWidth = 0.0f
                var rightWidth = 0.0f
                var leftCount = 0
                var leftBoundaryCount = 0
                // Take whole grapheme clusters alternately from the start and the end,
                // always growing the narrower side, while the result still fits.
                loop@ for (i8 in 0 until characterBoundaries.size) {
                    // The search stops once the cursors meet, so no character is taken by both
                    // sides.
                    if (leftCount >= rightIndex) break
                    val leftBox = result.getBoundingBox(leftCount)
                    val rightBox = result.getBoundingBox(rightIndex)
                    if (leftWidth <= rightWidth && leftBox.right - leftBox.left + leftWidth + rightWidth <= availableWidth) {
                        // This is the char length of the next left cluster: boundaries [1, 3, 4]
                        // give 1, then 3 - 1 = 2, then 1.
                        val j = if (leftBoundaryCount == 0) characterBoundaries.get(leftBoundaryCount) else characterBoundaries.get(
                            leftBoundaryCount
                        ) - characterBoundaries.get(leftBoundaryCount - 1)
                        val nextBoundary = mutableListOf<Char>()
                        for (countChar in 0 until j) {
                            // Any exception from indexing text or the layout ends the whole
                            // search, keeping only the clusters already accepted.
                            val failure = runCatching {
                                nextBoundary.add(text[leftCount])
                                val nextLeftBox = result.getBoundingBox(leftCount)
                                leftWidth += nextLeftBox.right - nextLeftBox.left
                                leftCount++
                            }.exceptionOrNull()
                            if (failure != null) {
                                break@loop
                            }
                        }
                        // The cluster joins displayStart only if the total still fits;
                        // leftBoundaryCount then points at the next cluster.
                        if (leftWidth + rightWidth <= availableWidth) {
                            displayStart.addAll(nextBoundary)
                            ++leftBoundaryCount
                        }
                    } else if (leftWidth >= rightWidth && rightBox.right - rightBox.left + (leftWidth + rightWidth) <= availableWidth) {
                        val j = boundaryIndex - 1
                        // This is the rightmost untaken cluster's length: boundaries [1, 3, 4]
                        // with boundaryIndex 2 give 4 - 3 = 1.
                        val countChar0 = characterBoundaries.get(boundaryIndex) - characterBoundaries.get(j)
                        val nextRight = mutableListOf<Char>()
                        for (countChar in 0 until countChar0) {
                            val failure = runCatching {
                                // Inserting at index 0 keeps nextRight in text order while
                                // rightIndex moves left.
                                nextRight.add(0, text[rightIndex])
                                val rightBoxRight = result.getBoundingBox(rightIndex)
                                rightWidth += rightBoxRight.right - rightBoxRight.left
                                rightIndex--
                            }.exceptionOrNull()
                            if (failure != null) {
                                break@loop
                            }
                        }
                        if (leftWidth + rightWidth <= availableWidth) {
                            displayEnd.addAll(0, nextRight)
                            boundaryIndex = j
                        }
                    } else {
                        // Neither side can grow without overflowing, so the search ends.
                        break
                    }
                }
                // For example, "ab" kept on the left, "yz" on the right and ellipsis "..." give
                // "ab...yz".
                displayStart.joinToString("") + ellipsis + displayEnd.joinToString("")
            } else {
                text
            }
        }
        LMText(
            text = displayText,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            softWrap = softWrap,
            maxLines = 1,
            onTextLayout = onTextLayout,
            style = textStyle
        )
    }
}
