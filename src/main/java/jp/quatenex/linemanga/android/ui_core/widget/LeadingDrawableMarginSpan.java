/*
 * A text span that reserves a leading margin on the first line only and draws the drawable in it,
 * centred vertically on that line. The margin is the drawable's intrinsic width plus margin
 * pixels. Layout takes the indent from getLeadingMarginLineCount and getLeadingMargin, then calls
 * drawLeadingMargin for the lines the span covers.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Leads the first line of the spanned text with a drawable followed by a gap of margin pixels.
 */
public class LeadingDrawableMarginSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

    private final Drawable drawable;
    private final int margin;

    public LeadingDrawableMarginSpan(Drawable drawable, int margin) {
        this.drawable = drawable;
        this.margin = margin;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return 1;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // For example, a 24 px wide drawable with margin 8 indents the first line by 32 px, and
        // the other lines by 0.
        return first ? drawable.getIntrinsicWidth() + margin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where this span starts draws the drawable, so it does not repeat on later
        // lines of the same span.
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // For right-to-left text, x is the right edge, so the drawable extends leftward from it.
        int left = dir < 0 ? x - width : x;
        // For example, a line with top 0 and bottom 20 and a 12 px drawable gives dTop 4.
        int dTop = top + (bottom - top - height) / 2;
        drawable.setBounds(left, dTop, left + width, dTop + height);
        drawable.draw(c);
    }
}
