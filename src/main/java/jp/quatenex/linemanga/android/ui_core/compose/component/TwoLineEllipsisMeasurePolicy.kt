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
import androidx.compose.ui.unit.Constraints
import kotlin.text.StringsKt
import app.layout.modifier.PlaceableFunction
import placement.PlacementLambda

/**
 * Measure policy that keeps the first laid-out line as is. When the text runs past two lines, it
 * rebuilds the rest as a second line with prefix in front of it.
 */
class TwoLineEllipsisMeasurePolicy(
    @JvmField val text: String,
    @JvmField val prefix: String,
    @JvmField val maxLines: Int,
    @JvmField val lineHeight: Long,
    @JvmField val fontSize: Long,
    @JvmField val fontStyle: FontStyle?,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontFamily: FontFamily?,
    @JvmField val letterSpacing: Long,
    @JvmField val textDecoration: TextDecoration?,
    @JvmField val textAlign: TextAlign?,
    @JvmField val textIndent: Long,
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
        // This is what the final pass draws. It stays equal to text unless the first layout has
        // more than two lines.
        var originalText: String = this.text
        subcomposeMeasureScope.subcompose(
            "MeasureText",
            composableLambdaInstance(
                526088354,
                true,
                `TwoLineEllipsisTextKt$TwoLineEllipsisText$2$1$1`(
                    this.text,
                    this.lineHeight,
                    this.fontSize,
                    this.fontStyle,
                    this.fontWeight,
                    this.fontFamily,
                    this.letterSpacing,
                    this.textDecoration,
                    this.textAlign,
                    this.textIndent,
                    this.softWrap,
                    this.textStyle,
                    this.lineResultState,
                ),
            ) as @Composable () -> Unit,
        )[0].measure(constraints)
        // lineResultState is expected to be written by the MeasureText pass. If it is still null,
        // nothing is drawn and the size is 0 x 0.
        if (this.lineResultState.value == null) {
            return subcomposeMeasureScope.layout(
                0,
                0,
                placementBlock = PlacementLambda(29) as Placeable.PlacementScope.() -> Unit,
            )
        } else {
            // More than two lines: keep the first line and shorten everything after it into a single second line
            if (this.lineResultState.value!!.lineCount > 2) {
                val firstLineEnd = this.lineResultState.value!!.getLineEnd(0)
                val secondLineStart = this.lineResultState.value!!.getLineStart(1)
                val firstLineText = originalText.substring(0, firstLineEnd)
                val remainingText = originalText.substring(secondLineStart, originalText.lastIndex + 1)
                val trimmedRemainingText = StringsKt.N(remainingText).toString()

                subcomposeMeasureScope.subcompose(
                    "MeasureSecondLineText",
                    composableLambdaInstance(
                        2097991017,
                        true,
                        `TwoLineEllipsisTextKt$TwoLineEllipsisText$2$1$twoLineEllipsisText$1`(
                            trimmedRemainingText,
                            this.lineHeight,
                            this.fontSize,
                            this.fontStyle,
                            this.fontWeight,
                            this.fontFamily,
                            this.letterSpacing,
                            this.textDecoration,
                            this.textAlign,
                            this.textIndent,
                            this.softWrap,
                            this.textStyle,
                            this.secondLineResultState,
                        ),
                    ) as @Composable () -> Unit,
                )[0].measure(constraints)
                val secondLineEnd = this.secondLineResultState.value!!.getLineEnd(0)

                var lineText = trimmedRemainingText.substring(0, secondLineEnd + 1)
                lineText = StringsKt.N(lineText).toString()
                val finalLine = StringsKt.r(this.maxLines, lineText)

                // The explicit newline fixes the first break where the first pass found it, and
                // prefix starts the second line.
                originalText = firstLineText + "\n" + (this.prefix + finalLine)
            }

            // Only this pass gets onResult, so callers receive the layout of the rebuilt text, not
            // the first measurement. Its placeable alone sets the reported size.
            val finalPlaceable = subcomposeMeasureScope.subcompose(
                "twoLineEllipsisText",
                composableLambdaInstance(
                    1261846650,
                    true,
                    `TwoLineEllipsisTextKt$TwoLineEllipsisText$2$1$finalPlaceable$1`(
                        originalText,
                        this.lineHeight,
                        this.fontSize,
                        this.fontStyle,
                        this.fontWeight,
                        this.fontFamily,
                        this.letterSpacing,
                        this.textDecoration,
                        this.textAlign,
                        this.textIndent,
                        this.softWrap,
                        this.onResult,
                        this.textStyle,
                    ),
                ) as @Composable () -> Unit,
            )[0].measure(constraints)
            return subcomposeMeasureScope.layout(
                finalPlaceable.width,
                finalPlaceable.height,
                placementBlock = PlaceableFunction(finalPlaceable, 8) as Placeable.PlacementScope.() -> Unit,
            )
        }
    }
}
