/*
 * Builds one styled CharSequence in a SpannableStringBuilder. Each call appends a label and spans
 * exactly that appended range with click, underline or colour spans, and callers read text once
 * they have finished appending. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does
 * not extend earlier spans.
 */
package jp.quatenex.linemanga.android.utils;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public class CustomSpannableManager {
    public SpannableStringBuilder text = new SpannableStringBuilder();

    public final void appendClickableSpan(String label, int color, final boolean underline, final ClickListener clickListener) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }

            @Override
            public final void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(underline);
            }
        };
        // The start offset is taken before appending, so each span covers exactly the new label.
        int length = this.text.length();
        this.text.append(label);
        if (underline) {
            this.text.setSpan(new UnderlineSpan(), length, this.text.length(), 33);
        }
        this.text.setSpan(clickableSpan, length, this.text.length(), 33);
        // A colour of 0 means no colour span; appendLink passes 0.
        if (color != 0) {
            this.text.setSpan(new ForegroundColorSpan(color), length, this.text.length(), 33);
        }
    }

    public final void appendColored(String label, int color) {
        int length = this.text.length();
        this.text.append(label);
        // In this method -1, not 0, is the value that skips the colour span.
        if (color != -1) {
            this.text.setSpan(new ForegroundColorSpan(color), length, this.text.length(), 33);
        }
    }

    public final void append(String label) {
        this.text.append(label);
    }

    public final void appendLink(String label, ClickListener clickListener) {
        appendClickableSpan(label, 0, true, clickListener);
    }

    public final boolean isEmpty() {
        return this.text.length() == 0;
    }

    public interface ClickListener {
        void onClick();
    }
}
