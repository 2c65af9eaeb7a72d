/*
 * Input filter that hard-wraps inserted text to the width of its WrapTextView by inserting
 * newlines, measuring each growing run with the view's paint. The result depends only on source
 * between start and end, not on dest.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;

public class WrapTextViewFilter implements InputFilter {
    public final WrapTextView textView;

    public WrapTextViewFilter(final WrapTextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        TextPaint textPaint = this.textView.getPaint();
        int w = this.textView.getWidth() - this.textView.getCompoundPaddingLeft() - this.textView.getCompoundPaddingRight();
        int prev = start;
        SpannableStringBuilder szNewSpan = new SpannableStringBuilder();
        for (int l = start; l < end; l++) {
            // Measures from the current segment start through character l. With w of 100 and 30px
            // glyphs, the fourth glyph gives 120, so three glyphs are emitted followed by a
            // newline, and the fourth starts the next segment.
            float fittingWidth = Layout.getDesiredWidth(source, prev, l + 1, textPaint);
            if (fittingWidth > w) {
                szNewSpan.append(source.subSequence(prev, l));
                szNewSpan.append("\n");
                prev = l;
            } else {
                final char c = source.charAt(l);
                if (c == '\n') {
                    szNewSpan.append(source.subSequence(prev, l));
                    prev = l;
                }
            }
        }
        if(prev < end) {
            szNewSpan.append(source.subSequence(prev, end));
        }
        return szNewSpan;
    }
}
