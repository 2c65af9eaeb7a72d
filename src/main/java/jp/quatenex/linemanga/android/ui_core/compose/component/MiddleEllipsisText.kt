/*
 * These composables show text on one line and, when it is wider than the space, cut out its middle
 * and insert repeated ellipsis characters, optionally colouring a keyword. Each entry point splits
 * the text into grapheme clusters with ICU's BreakIterator. It then hands the text, the cluster
 * end offsets, the ellipsis suffix and a string-to-AnnotatedString builder to
 * MiddleEllipsisLayout. That layout subcomposes and measures the full text and, if it is too wide,
 * binary-searches how many clusters to keep at each end. Empty text skips all of this and is drawn
 * directly.
 */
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
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_27
import kotlin.jvm.internal.Ref
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Constraints

/**
 * Single-line text that, when too wide, is shortened in the middle with
 * [ellipsisCount] repetitions of [ellipsisChar].
 */
@Composable
@JvmName("MiddleEllipsisText")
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
    // Empty text goes straight to LMText with the caller's softWrap, skipping segmentation and
    // subcomposition.
    if (text.isEmpty()) {
        // Fast path: empty text, delegate to LMText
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
            onTextLayout = onTextLayout,
            style = textStyle
        )
    } else {
        // ref receives each candidate's layout before the caller's onTextLayout runs, and that
        // callback is attached to every subcomposed candidate, not only to the one placed.
        val ref = Ref.ObjectRef<TextLayoutResult?>()
        // With the defaults '.' and 3 the suffix is "...". An ellipsisCount of 0 gives an empty
        // suffix, and a negative count makes repeat throw.
        val suffix = ellipsisChar.toString().repeat(ellipsisCount)
        // The character instance walks user-perceived characters, so combining marks and
        // multi-char emoji stay whole when the middle is cut.
        val breakIterator = BreakIterator.getCharacterInstance()
        breakIterator.setText(text)
        // End offsets of each grapheme cluster
        val boundaries = mutableListOf<Int>()
        // next() returns each cluster's end offset until DONE. For example, "ab" followed by a
        // two-char emoji yields [1, 2, 4], and for non-empty text the last entry equals
        // text.length.
        var pos = breakIterator.next()
        while (pos != BreakIterator.DONE) {
            boundaries.add(pos)
            pos = breakIterator.next()
        }
        // Candidates are drawn with softWrap false and maxLines 1, so the measured width is the
        // single-line width that the search compares with maxWidth.
        MiddleEllipsisLayout(modifier, text, boundaries, suffix, { AnnotatedString(it) }) { shown ->
            LMText(
                text = shown,
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textDecoration = textDecoration,
                textAlign = textAlign,
                lineHeight = lineHeight,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { ref.element = it; onTextLayout(it) },
                style = textStyle
            )
        }
    }
}

/**
 * Like [MiddleEllipsisText], with occurrences of [highlightWord] highlighted.
 */
@Composable
@JvmName("HighlightedMiddleEllipsisText")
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
    highlightWord: String = ""
) {
    // This is the same empty-text path as MiddleEllipsisText, so highlightWord has no effect here.
    if (text.isEmpty()) {
        // Fast path: empty text, delegate to LMText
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
            onTextLayout = onTextLayout,
            style = textStyle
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
        // The highlight colour is always the theme colour MangaText_27, and no parameter overrides
        // it.
        val highlightColor = MangaText_27
        // Each candidate is highlighted as one whole string, so matches are searched across head,
        // suffix and tail together.
        MiddleEllipsisLayout(modifier, text, boundaries, suffix, { highlighted(it, highlightWord, highlightColor) }) { shown ->
            LMText(
                text = shown,
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textDecoration = textDecoration,
                textAlign = textAlign,
                lineHeight = lineHeight,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { ref.element = it; onTextLayout(it) },
                style = textStyle
            )
        }
    }
}

/** Colours every occurrence of word in text (case-insensitive). */
private fun highlighted(text: String, word: String, highlightColor: Color): AnnotatedString = buildAnnotatedString {
    append(text)
    // An empty word would match at every offset with zero length and start would never advance, so
    // the text is returned unstyled.
    if (word.isEmpty()) return@buildAnnotatedString
    var start = text.indexOf(word, ignoreCase = true)
    while (start >= 0) {
        addStyle(SpanStyle(color = highlightColor), start, start + word.length)
        // The search resumes after each match, so overlapping occurrences are skipped: "aaa" with
        // "aa" colours only offsets 0 to 2.
        start = text.indexOf(word, start + word.length, ignoreCase = true)
    }
}

/**
 * One line of text; when it is wider than the space, the middle is cut at grapheme boundaries
 * (the ends of the characters, from boundaries) and replaced by suffix, keeping as many characters
 * on each side as fit.
 */
@Composable
private fun MiddleEllipsisLayout(
    modifier: Modifier,
    text: String,
    boundaries: List<Int>,
    suffix: String,
    build: (String) -> AnnotatedString,
    content: @Composable (AnnotatedString) -> Unit,
) {
    // SubcomposeLayout lets one measure pass compose and measure several candidate strings and
    // place only the chosen one.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val loose = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
        // Unbounded width makes each candidate report its natural one-line width, and the key
        // gives each candidate its own slot. content must emit at least one layout node, or
        // first() throws.
        fun measure(key: Any, shown: String) = subcompose(key) { content(build(shown)) }.first().measure(loose)
        val full = measure("full", text)
        val placeable = if (full.width <= constraints.maxWidth) {
            full
        } else {
            val count = boundaries.size
            // candidate(keep) keeps keep clusters at each end. For "abcde" with boundaries [1, 2,
            // 3, 4, 5] and suffix "...", keep 0 gives "...", keep 1 gives "a...e" and keep 2 gives
            // "ab...de".
            fun candidate(keep: Int): String {
                val head = if (keep == 0) "" else text.substring(0, boundaries[keep - 1])
                val tailStart = if (count - 1 - keep < 0) 0 else boundaries[count - 1 - keep]
                return head + suffix + text.substring(tailStart)
            }
            var low = 0
            // Capping keep at count / 2 stops the head and tail from overlapping; 5 clusters allow
            // at most 2 per side.
            var high = count / 2
            // Keep 0, the suffix alone, is the fallback even when it does not fit, and its size is
            // clamped below.
            var best = measure("keep0", candidate(0))
            while (low < high) {
                // This binary search finds the largest keep that fits. mid rounds up, so low = mid
                // always shrinks the range. Example: with count 10 and keep 3 the widest fit, mid
                // 3 fits (low 3) and mid 4 fails (high 3), which ends at 3.
                val mid = (low + high + 1) / 2
                val trial = measure("keep$mid", candidate(mid))
                if (trial.width <= constraints.maxWidth) {
                    low = mid
                    best = trial
                } else {
                    high = mid - 1
                }
            }
            best
        }
        // Clamping keeps the reported size inside the incoming constraints even when the keep-0
        // fallback is wider than maxWidth; the placeable goes at the origin.
        val width = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) { placeable.place(0, 0) }
    }
}
