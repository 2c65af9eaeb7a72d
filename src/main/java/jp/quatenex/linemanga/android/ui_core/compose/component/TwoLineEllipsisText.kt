package jp.quatenex.linemanga.android.ui_core.compose.component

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

/**
 * Every styling argument is passed on to the measure policy, and the first two text parts it uses
 * also hold a layout state.
 */
@Composable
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
    maxLines: Int = 3
) {
    // Layout results shared with the measure policy
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Both states are remembered, so the same holders survive recomposition and any policy built
    // here shares them.
    val finalTextLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // With the defaults, '.' repeated three times gives "...".
    val dots = ellipsis.toString().repeat(maxLines)

    // A new policy is built whenever any key changes. A caller lambda that differs on each
    // recomposition also forces a rebuild.
    val policy = remember(
        text, dots, maxLines, color, fontSize, fontStyle, fontWeight, fontFamily,
        letterSpacing, textDecoration, textAlign, lineHeight, softWrap, style,
        onTextLayout
    ) {
        TwoLineEllipsisMeasurePolicy(
            text,
            dots,
            maxLines,
            color,
            fontSize,
            fontStyle,
            fontWeight,
            fontFamily,
            letterSpacing,
            textDecoration,
            textAlign,
            lineHeight,
            softWrap,
            style,
            textLayoutResult,
            finalTextLayoutResult,
            onTextLayout
        )
    }

    // SubcomposeLayout lets the policy compose and measure its child content while it measures.
    SubcomposeLayout(
        modifier = modifier,
        measurePolicy = policy
    )
}
