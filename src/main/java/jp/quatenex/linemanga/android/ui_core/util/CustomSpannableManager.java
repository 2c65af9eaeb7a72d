/*
 * Builds styled text in one SpannableStringBuilder by appending plain, colored and clickable
 * segments in order. Each append records the builder's length, adds the text and spans exactly the
 * newly added range. Clickable segments react to taps only when the TextView showing builder has a
 * movement method such as LinkMovementMethod.
 */
package jp.quatenex.linemanga.android.ui_core.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import app.callback.CallbackAdapter2;

import jp.quatenex.linemanga.android.data.Author;
import jp.quatenex.linemanga.android.ui.comment.CommentListTabConfigurator;
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView;

public class CustomSpannableManager {

    public final SpannableStringBuilder builder;

    public CustomSpannableManager() {
        builder = new SpannableStringBuilder();
    }

    public final void append(String text) {
        builder.append(text);
    }

    public final void appendClickable(String text, int color, final boolean underlined, final CommentListTabConfigurator callback) {

        ClickableSpan span = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                if (callback != null) {
                    callback.reset();
                }
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                // Overriding this keeps the text's own color instead of the default link color,
                // and shows an underline only when underlined is true.
                ds.setUnderlineText(underlined);
            }
        };

        // Start offset of the new segment. For example, with 10 chars already present and text
        // "abc", every span below covers 10 to 13.
        int start = builder.length();

        builder.append(text);

        if (underlined) {
            builder.setSpan(new UnderlineSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        builder.setSpan(span, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A color of 0 means leave the color unchanged, so fully transparent black cannot be
        // applied here.
        if (color != 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    public final void appendAuthorLink(String text, final Author author, final CallbackAdapter2 callback) {

        ClickableSpan span = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // The clicked author is taken from callback.payload, and callback.target must be
                // an AuthorCommentComponentView or the cast throws ClassCastException.
                Author clickedAuthor = (Author) callback.payload;
                AuthorCommentComponentView.onAuthorClicked((AuthorCommentComponentView) callback.target, clickedAuthor);
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        int start = builder.length();

        builder.append(text);

        builder.setSpan(new UnderlineSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author object itself is attached as a span over the same range, so it can be found
        // later with getSpans on the built text.
        builder.setSpan(author, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    public final void appendColored(int color, String text) {

        int start = builder.length();

        builder.append(text);

        // -1 means no color. -1 is also the int value of opaque white, so white cannot be applied
        // through this method.
        if (color != -1) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

}
