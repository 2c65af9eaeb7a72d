/*
 * Captures the arguments of a highlighted middle-ellipsis text call and replays them when invoked
 * with a Composer and an Integer. invoke derives two changed masks from the stored ones and calls
 * HighlightedMiddleEllipsisText once. It passes the stored values in field order, followed by the
 * composer, the two masks and a literal 0 as the final argument.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for HighlightedMiddleEllipsisText, which takes $highlightWord on top of the
 * ellipsis text parameters. No default mask is captured, so every argument is forwarded exactly as
 * stored.
 */
public final class MiddleEllipsisTextLambda implements Function2 {
    public final String $text;
    public final Modifier $modifier;
    public final long $color;
    public final long $fontSize;
    public final FontStyle $fontStyle;
    public final FontWeight $fontWeight;
    public final FontFamily $fontFamily;
    public final long $letterSpacing;
    public final TextDecoration $textDecoration;
    public final TextAlign $textAlign;
    public final long $lineHeight;
    public final boolean $softWrap;
    public final Function1 $onTextLayout;
    public final TextStyle $style;
    public final char $ellipsisChar;
    public final int $ellipsisCount;
    /**
     * This is the highlight string. In the call it goes between $ellipsisCount and the composer,
     * and it is the only argument this lambda adds to the plain ellipsis text list.
     */
    public final String $highlightWord;
    public final int $changed;
    public final int $changed1;

    /**
     * The two trailing ints are the first and second changed masks. $highlightWord sits just before
     * them.
     */
    public MiddleEllipsisTextLambda(String str, Modifier modifier, long j, long j2, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long j3, TextDecoration textDecoration, TextAlign textAlign, long j4, boolean z, Function1 function1, TextStyle textStyle, char c, int i, String str2, int i2, int i3) {
        // Assignment follows parameter order one to one. The four longs j, j2, j3 and j4 become
        // color, font size, letter spacing and line height purely by position, so their order at
        // the call site decides which is which.
        this.$text = str;
        this.$modifier = modifier;
        this.$color = j;
        this.$fontSize = j2;
        this.$fontStyle = fontStyle;
        this.$fontWeight = fontWeight;
        this.$fontFamily = fontFamily;
        this.$letterSpacing = j3;
        this.$textDecoration = textDecoration;
        this.$textAlign = textAlign;
        this.$lineHeight = j4;
        this.$softWrap = z;
        this.$onTextLayout = function1;
        this.$style = textStyle;
        this.$ellipsisChar = c;
        this.$ellipsisCount = i;
        this.$highlightWord = str2;
        this.$changed = i2;
        this.$changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the first mask, so a stored 2 is sent as updateChangedFlags(3).
        // The second mask is only passed through updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
        MiddleEllipsisTextKt.HighlightedMiddleEllipsisText(this.$text, this.$modifier, this.$color, this.$fontSize, this.$fontStyle, this.$fontWeight, this.$fontFamily, this.$letterSpacing, this.$textDecoration, this.$textAlign, this.$lineHeight, this.$softWrap, this.$onTextLayout, this.$style, this.$ellipsisChar, this.$ellipsisCount, this.$highlightWord, composer, iUpdateChangedFlags, iUpdateChangedFlags2, 0);
        return Unit.INSTANCE;
    }
}
