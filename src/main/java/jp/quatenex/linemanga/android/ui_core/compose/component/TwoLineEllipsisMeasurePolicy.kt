/*
 * Shortens text that wraps past two lines by measuring it up to three times. The whole text is
 * first measured into lineResultState. If it wraps to more than two lines, the first line is kept
 * and the rest is measured on its own into secondLineResultState to find what fits on one line.
 * That part is then shortened and joined back after a newline and prefix. The resulting string is
 * measured a final time, with onResult, and becomes the node's size and content. Each pass depends
 * on the state filled by the pass before it.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import app.layout.modifier.PlaceableFunction

/**
 * In measure, maxLines is used only as the number of characters to drop. lineResultState and
 * secondLineResultState are written by the first two passes and read back here.
 */
class TwoLineEllipsisMeasurePolicy(
    @JvmField val text: String,
    @JvmField val prefix: String,
    @JvmField val maxLines: Int,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: FontStyle?,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontFamily: FontFamily?,
    val letterSpacing: TextUnit,
    @JvmField val textDecoration: TextDecoration?,
    val textAlign: TextAlign?,
    val lineHeight: TextUnit,
    @JvmField val softWrap: Boolean,
    @JvmField val textStyle: TextStyle,
    @JvmField val lineResultState: MutableState<TextLayoutResult?>,
    @JvmField val secondLineResultState: MutableState<TextLayoutResult?>,
    @JvmField val onResult: (TextLayoutResult?) -> Unit,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        subcomposeMeasureScope: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        // This starts as the full text and is replaced only in the branch for more than two lines.
        var originalText: String = this.text
        subcomposeMeasureScope.subcompose(
            "MeasureText",
            composableLambdaInstance(
                526088354,
                true,
                TwoLineEllipsisTextContent(
                    this.text,
                    this.color,
                    this.fontSize,
                    this.fontStyle,
                    this.fontWeight,
                    this.fontFamily,
                    this.letterSpacing,
                    this.textDecoration,
                    this.textAlign,
                    this.lineHeight,
                    this.softWrap,
                    this.textStyle,
                    this.lineResultState,
                ),
            ) as @Composable () -> Unit,
        )[0].measure(constraints)
        // Reading these MutableState values during measure means that a later change to them
        // schedules a new measure. A null result gives an empty 0 by 0 node.
        if (this.lineResultState.value == null) {
            return subcomposeMeasureScope.layout(
                0,
                0,
                placementBlock = {},
            )
        } else {
            // More than two lines: keep the first line and shorten everything after it into a single second line
            if (this.lineResultState.value!!.lineCount > 2) {
                // Both offsets come from the full measurement. The first line spans from 0 up to
                // firstLineEnd, and everything from secondLineStart onward, including lines three
                // and beyond, is treated as the remainder.
                val firstLineEnd = this.lineResultState.value!!.getLineEnd(0)
                val secondLineStart = this.lineResultState.value!!.getLineStart(1)
                // Trailing line breaks are removed because exactly one newline is inserted when
                // the text is rebuilt.
                val firstLineText = originalText.substring(0, firstLineEnd).trimEnd('\n', '\r')
                val remainingText = originalText.substring(secondLineStart, originalText.lastIndex + 1)
                val trimmedRemainingText = remainingText.trim()

                subcomposeMeasureScope.subcompose(
                    "MeasureSecondLineText",
                    composableLambdaInstance(
                        2097991017,
                        true,
                        TwoLineEllipsisTextLayout(
                            trimmedRemainingText,
                            this.color,
                            this.fontSize,
                            this.fontStyle,
                            this.fontWeight,
                            this.fontFamily,
                            this.letterSpacing,
                            this.textDecoration,
                            this.textAlign,
                            this.lineHeight,
                            this.softWrap,
                            this.textStyle,
                            this.secondLineResultState,
                        ),
                    ) as @Composable () -> Unit,
                )[0].measure(constraints)
                // The second pass must have filled secondLineResultState by this point. The end of
                // its first line marks how much of the remainder fits on one line.
                val secondLineEnd = this.secondLineResultState.value!!.getLineEnd(0)

                var lineText = trimmedRemainingText.substring(0, secondLineEnd)
                lineText = lineText.trim()
                // This drops the last maxLines characters: "defghij" with maxLines 2 becomes
                // "defgh", and a line no longer than maxLines becomes empty.
                val finalLine = lineText.dropLast(this.maxLines)

                // For example, a first line of "abc" gives "abc\n" + prefix + "defgh".
                originalText = firstLineText + "\n" + (this.prefix + finalLine)
            }

            // When there were two lines or fewer, originalText is still the input text, so it is
            // measured unchanged.
            val finalPlaceable = subcomposeMeasureScope.subcompose(
                "twoLineEllipsisText",
                composableLambdaInstance(
                    1261846650,
                    true,
                    TwoLineEllipsisTextFinalPlaceable(
                        originalText,
                        this.color,
                        this.fontSize,
                        this.fontStyle,
                        this.fontWeight,
                        this.fontFamily,
                        this.letterSpacing,
                        this.textDecoration,
                        this.textAlign,
                        this.lineHeight,
                        this.softWrap,
                        this.onResult,
                        this.textStyle,
                    ),
                ) as @Composable () -> Unit,
            )[0].measure(constraints)
            // The node takes the final child's measured size.
            return subcomposeMeasureScope.layout(
                finalPlaceable.width,
                finalPlaceable.height,
                placementBlock = PlaceableFunction(finalPlaceable, 8) as Placeable.PlacementScope.() -> Unit,
            )
        }
    }
}
