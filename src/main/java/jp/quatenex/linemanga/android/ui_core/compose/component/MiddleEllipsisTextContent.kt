/*
 * Lays out the text followed by exactly one ellipsisChar, so the resulting TextLayoutResult has a
 * box for every character of the text plus one extra glyph at index text.length. The layout
 * callback is built by BounceAndTextLayoutCallback from layoutResultRef.
 * MiddleEllipsisTextPlaceable later reads that same ref with !! to measure characters and the
 * ellipsis. That placeable therefore needs this content laid out first, because until then the ref
 * is still null.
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
import kotlin.jvm.internal.Ref
import compose.lambdas.BounceAndTextLayoutCallback

/**
 * Measuring content: lays out the full text plus one ellipsis character and
 * stores the resulting layout in [layoutResultRef].
 */
internal class MiddleEllipsisTextContent(
    private val text: String,
    private val ellipsisChar: Char,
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
    private val textStyle: TextStyle,
    private val layoutResultRef: Ref.ObjectRef<TextLayoutResult?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The appended character is only measured and never shown; the placeable multiplies its
        // box width by ellipsisCount to reserve room for the real ellipsis.
        LMText(
            text = text + ellipsisChar,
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
            onTextLayout = BounceAndTextLayoutCallback(@Suppress("UNCHECKED_CAST") (layoutResultRef as Ref.ObjectRef<Any?>), 2),
            style = textStyle
        )
    }
}
