/*
 * Captures every argument of the annotated-string form of LMText, from styling values to inline
 * content, a layout callback, a style and three masks, and on invoke with a Composer calls LMText
 * with them in order. The only changes on the way are to the two changed masks: the first gets its
 * force bit, then both go through updateChangedFlags. The defaults mask is forwarded unchanged.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Map;

import jp.quatenex.linemanga.android.ui_core.compose.component.LMTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LMAnnotatedTextWrapper implements Function2 {
    public final AnnotatedString text;
    public final Modifier modifier;
    /**
     * Compose Color packed into a long, passed through without unpacking.
     */
    public final long color;
    /**
     * Compose TextUnit packed into a long; letterSpacing and lineHeight below use the same packed
     * form.
     */
    public final long fontSize;
    public final FontStyle fontStyle;
    public final FontWeight fontWeight;
    public final FontFamily fontFamily;
    public final long letterSpacing;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final LineHeightStyle lineHeightStyle;
    /**
     * TextOverflow stored as its underlying int value.
     */
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    /**
     * Inline content map passed to LMText as is; this class never reads its entries.
     */
    public final Map inlineContent;
    public final Function1 onTextLayout;
    public final TextStyle style;
    public final int changed;
    /**
     * Second changed mask covering the later parameters, needed because one int mask holds too few
     * parameters for this call.
     */
    public final int changed1;
    public final int defaults;

    public LMAnnotatedTextWrapper(AnnotatedString text, Modifier modifier, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, LineHeightStyle lineHeightStyle, int overflow, boolean softWrap, int maxLines, int minLines, Map inlineContent, Function1 onTextLayout, TextStyle style, int changed, int changed1, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.lineHeightStyle = lineHeightStyle;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.inlineContent = inlineContent;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        LineHeightStyle defaultLineHeightStyle = LMTextKt.defaultLineHeightStyle;
        // The first mask gets bit 0 set, for example 16 becomes 17; the second mask on the next
        // line is not forced.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        AnnotatedString text = this.text;
        Modifier modifier = this.modifier;
        long color = this.color;
        long fontSize = this.fontSize;
        FontStyle fontStyle = this.fontStyle;
        FontWeight fontWeight = this.fontWeight;
        FontFamily fontFamily = this.fontFamily;
        long letterSpacing = this.letterSpacing;
        TextDecoration textDecoration = this.textDecoration;
        TextAlign textAlign = this.textAlign;
        long lineHeight = this.lineHeight;
        LineHeightStyle lineHeightStyle = this.lineHeightStyle;
        int overflow = this.overflow;
        boolean softWrap = this.softWrap;
        int maxLines = this.maxLines;
        int minLines = this.minLines;
        Map inlineContent = this.inlineContent;
        Function1 onTextLayout = this.onTextLayout;
        TextStyle style = this.style;
        int defaults = this.defaults;
        // The order must match the annotated-string LMText overload: text, the eighteen styling
        // and callback values, then composer, two processed masks and the raw defaults.
        LMTextKt.LMText(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, lineHeightStyle, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style, composer, updateChangedFlags, updateChangedFlags1, defaults);
        return Unit.INSTANCE;
    }
}
