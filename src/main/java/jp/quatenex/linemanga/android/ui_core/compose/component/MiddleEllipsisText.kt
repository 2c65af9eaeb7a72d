package jp.quatenex.linemanga.android.ui_core.compose.component

import android.icu.text.BreakIterator
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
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
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_27
import kotlin.jvm.internal.Ref

/**
 * Single-line text that, when too wide, is shortened in the middle with
 * [ellipsisCount] repetitions of [ellipsisChar].
 */
@Composable
public fun MiddleEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Companion.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Companion.Unspecified,
    softWrap: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textStyle: TextStyle = LocalTextStyle.current,
    ellipsisChar: Char = '.',
    ellipsisCount: Int = 3
) {
    // Empty text skips the grapheme scan and the measuring pass. The placeables read
    // text.lastIndex, which would be -1 here.
    if (text.isEmpty()) {
        // Fast path: empty text, delegate to LMText
        LMText(
            text = text,
            color = color,
            background = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            softWrap = softWrap,
            onTextLayout = onTextLayout,
            textStyle = textStyle
        )
    } else {
        // Holder handed to the measure policy. The placeable reads the measured layout from
        // element and requires it to be non-null.
        val ref = Ref.ObjectRef<TextLayoutResult?>()
        // For example, '.' with a count of 3 gives "...". A count of 0 gives an empty suffix, and
        // a negative count makes repeat throw IllegalArgumentException.
        val suffix = ellipsisChar.toString().repeat(ellipsisCount)
        // A character instance breaks on grapheme clusters, so the shortening never splits a
        // surrogate pair or a base letter from its combining marks.
        val breakIterator = BreakIterator.getCharacterInstance()
        breakIterator.setText(text)
        // End offsets of each grapheme cluster
        val boundaries = mutableListOf<Int>()
        // The first next() skips the start offset 0, so the list holds ascending end offsets and
        // the last one equals text.length. For example, "a" followed by a two-unit emoji gives [1,
        // 3].
        var pos = breakIterator.next()
        while (pos != BreakIterator.DONE) {
            boundaries.add(pos)
            pos = breakIterator.next()
        }
        // SubcomposeLayout lets the full text be measured before the shortened text is composed.
        SubcomposeLayout(
            modifier = modifier,
            measurePolicy = MiddleEllipsisMeasurePolicy(
                ref, text, ellipsisChar, color, fontSize,
                fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign, lineHeight, softWrap, textStyle,
                suffix, onTextLayout, ellipsisCount, boundaries
            )
        )
    }
}

/**
 * Like [MiddleEllipsisText], with occurrences of [highlightWord] highlighted.
 */
@Composable
public fun HighlightedMiddleEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Companion.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Companion.Unspecified,
    softWrap: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textStyle: TextStyle = LocalTextStyle.current,
    ellipsisChar: Char = '.',
    ellipsisCount: Int = 3,
    highlightWord: String
) {
    // Same empty fast path as MiddleEllipsisText, because the placeable would index text.lastIndex
    // = -1.
    if (text.isEmpty()) {
        // Fast path: empty text, delegate to LMText
        LMText(
            text = text,
            color = color,
            background = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            softWrap = softWrap,
            onTextLayout = onTextLayout,
            textStyle = textStyle
        )
    } else {
        val ref = Ref.ObjectRef<TextLayoutResult?>()
        val suffix = ellipsisChar.toString().repeat(ellipsisCount)
        val breakIterator = BreakIterator.getCharacterInstance()
        breakIterator.setText(text)
        // End offsets of each grapheme cluster
        val boundaries = mutableListOf<Int>()
        var pos = breakIterator.next()
        while (pos != BreakIterator.DONE) {
            boundaries.add(pos)
            pos = breakIterator.next()
        }
        val highlightColor = getMangaText_27()
        SubcomposeLayout(
            modifier = modifier,
            measurePolicy = HighlightedMiddleEllipsisMeasurePolicy(
                ref, text, ellipsisChar, color, fontSize,
                fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign, lineHeight, softWrap, textStyle,
                suffix, onTextLayout, highlightColor, highlightWord,
                ellipsisCount, boundaries
            )
        )
    }
}
