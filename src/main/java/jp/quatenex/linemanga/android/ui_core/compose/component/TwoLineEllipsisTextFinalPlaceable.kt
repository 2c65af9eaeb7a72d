/*
 * Composable lambda that draws stored text with LMText capped at two lines, forwarding each layout
 * result to the supplied onTextLayout instead of storing it.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Unlike TwoLineEllipsisTextContent and TwoLineEllipsisTextLayout, it keeps no MutableState, so
 * the caller decides what to do with layout results.
 */
internal class TwoLineEllipsisTextFinalPlaceable(
    private val text: String,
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
    private val style: TextStyle
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // No ellipsis is added here, so any shortening must already be in the text passed in.
        LMText(
            text = text,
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
            maxLines = 2,
            onTextLayout = onTextLayout,
            style = style
        )
    }
}
