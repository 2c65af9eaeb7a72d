/*
 * Holds every text argument and, when invoked as a composable lambda, passes them to LMText
 * without a line limit, storing each layout result in state.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
 * state is written only from the onTextLayout callback. A reader therefore sees a result only
 * after LMText has laid the text out, and before that it holds whatever the caller put in.
 */
internal class TwoLineEllipsisTextContent(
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
    private val style: TextStyle,
    private val state: MutableState<TextLayoutResult?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // No maxLines is passed, so the stored layout follows LMText's default line limit rather
        // than stopping at two lines.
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
            onTextLayout = { state.value = it },
            style = style
        )
    }
}
