/*
 * Shows text in at most two lines, cutting any overflowing tail and appending a run of ellipsis
 * characters. The separate font arguments are merged over style into one TextStyle, which drives
 * both the trial measurements and the final LMText. BoxWithConstraints supplies the available
 * width, and a TextMeasurer tests candidate strings against that width. The chosen string is
 * remembered until the text, dots, style or width change.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

@Composable
@JvmName("TwoLineEllipsisText")
fun TwoLineEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight?,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit,
    softWrap: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    ellipsis: Char = '.',
    ellipsisCount: Int = 3
) {
    // Layout results shared with the measure policy
    val dots = ellipsis.toString().repeat(ellipsisCount)
    val measurer = rememberTextMeasurer()
    // Arguments given here override the matching fields of style, and a null textAlign becomes
    // Unspecified.
    val textStyle = style.merge(
        TextStyle(
            color = color, fontSize = fontSize, fontStyle = fontStyle, fontWeight = fontWeight,
            fontFamily = fontFamily, letterSpacing = letterSpacing, textDecoration = textDecoration,
            textAlign = textAlign ?: TextAlign.Unspecified, lineHeight = lineHeight,
        )
    )
    // At most two lines: when the text needs more, it is cut at the longest prefix that fits
    // together with the dots.
    BoxWithConstraints(modifier = modifier) {
        val width = constraints.maxWidth
        val shown = remember(text, dots, textStyle, width) {
            fun fits(candidate: String) = !measurer.measure(
                candidate, textStyle, softWrap = softWrap, maxLines = 2,
                constraints = Constraints(maxWidth = width),
            ).hasVisualOverflow
            // An unbounded width cannot overflow, so the text is kept whole.
            if (width == Constraints.Infinity || fits(text)) {
                text
            } else {
                var low = 0
                var high = text.length
                while (low < high) {
                    // Binary search over prefix lengths. low always fits, or is 0 if nothing does,
                    // which leaves only the dots. mid rounds up so the range shrinks when high is
                    // low + 1. For example, with length 10 where 6 fits but 7 does not: mid 5 sets
                    // low to 5, mid 8 sets high to 7, mid 6 sets low to 6, mid 7 sets high to 6,
                    // and the result is 6.
                    val mid = (low + high + 1) / 2
                    // trimEnd drops whitespace left at the cut, so the dots follow the last
                    // visible character.
                    if (fits(text.substring(0, mid).trimEnd() + dots)) low = mid else high = mid - 1
                }
                text.substring(0, low).trimEnd() + dots
            }
        }
        // onTextLayout receives the layout of the shortened string, not of the original text.
        LMText(
            text = shown,
            softWrap = softWrap,
            maxLines = 2,
            onTextLayout = onTextLayout,
            style = textStyle,
        )
    }
}
