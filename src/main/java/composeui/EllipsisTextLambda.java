/*
 * Holds the full argument list of an ellipsis text composable so it can be called again through
 * Function2.invoke with a Composer and an Integer. The $type tag set at construction picks the
 * target: 0 calls MiddleEllipsisText, and any other value calls TwoLineEllipsisText. Both receive
 * the same captured text, style, ellipsis and flag arguments in the same order. Before the call,
 * the first changed mask gets bit 0 set and both masks pass through updateChangedFlags, while
 * $default is forwarded as stored.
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
import jp.quatenex.linemanga.android.ui_core.compose.component.TwoLineEllipsisTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EllipsisTextLambda implements Function2 {
    // 0 = middle ellipsis text, otherwise two-line ellipsis text
    public final int $type;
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
     * $changed and $changed1 are the two changed masks handed back to the composable. $default is
     * a separate int forwarded unchanged as the last argument.
     */
    public final int $changed;
    public final int $changed1;
    public final int $default;

    /**
     * The tag is the last parameter, i5, although it is the first field. The three ints before it
     * fill $changed, $changed1 and $default in that order.
     */
    public EllipsisTextLambda(String str, Modifier modifier, long j, long j2, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long j3, TextDecoration textDecoration, TextAlign textAlign, long j4, boolean z, Function1 function1, TextStyle textStyle, char c, int i, int i2, int i3, int i4, int i5) {
        this.$type = i5;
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
        this.$changed = i2;
        this.$changed1 = i3;
        this.$default = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The OR sets bit 0 whatever the caller passed, so a stored mask of 4 is sent on
                // as updateChangedFlags(5). $changed1 goes through updateChangedFlags with no bit
                // added.
                MiddleEllipsisTextKt.MiddleEllipsisText(this.$text, this.$modifier, this.$color, this.$fontSize, this.$fontStyle, this.$fontWeight, this.$fontFamily, this.$letterSpacing, this.$textDecoration, this.$textAlign, this.$lineHeight, this.$softWrap, this.$onTextLayout, this.$style, this.$ellipsisChar, this.$ellipsisCount, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                TwoLineEllipsisTextKt.TwoLineEllipsisText(this.$text, this.$modifier, this.$color, this.$fontSize, this.$fontStyle, this.$fontWeight, this.$fontFamily, this.$letterSpacing, this.$textDecoration, this.$textAlign, this.$lineHeight, this.$softWrap, this.$onTextLayout, this.$style, this.$ellipsisChar, this.$ellipsisCount, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
        }
    }
}
