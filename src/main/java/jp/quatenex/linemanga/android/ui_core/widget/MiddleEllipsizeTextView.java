/*
 * TextView that, on devices whose Build.MANUFACTURER matches a fixed string, re-truncates its text
 * in the middle itself after each layout. It calls TextUtils.ellipsize on the full text last set
 * from outside. On other devices it behaves as a plain TextView.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中央の文字列を省略記号にする、Fujitsu端末用のTextView
 *
 *
 */
public class MiddleEllipsizeTextView extends AppCompatTextView {

	public boolean needsMiddleEllipsis;
	public boolean updatingText;
	private CharSequence fullText;

	public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiddleEllipsizeTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		if ("FUJITSU".equals(Build.MANUFACTURER)) {
			needsMiddleEllipsis = true;
		} else {
			needsMiddleEllipsis = false;
		}
    }

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (needsMiddleEllipsis) {
			// Only MIDDLE truncation is handled. Any other setting turns the manual work off until
			// setEllipsize is called again.
			if (getEllipsize() == null || !getEllipsize().equals(TextUtils.TruncateAt.MIDDLE)) {
				needsMiddleEllipsis = false;
				return;
			}

			float w = (float) getMeasuredWidth();
			if (w > 0) {
				// Ellipsizing from fullText rather than the already shortened displayed text lets
				// a wider layout show more characters again.
				CharSequence source = fullText != null ? fullText : getText();
				CharSequence ellipsized = TextUtils.ellipsize(source, getPaint(), w, TextUtils.TruncateAt.MIDDLE);
				updatingText = true; // prevent reentry
				setText(ellipsized);
				updatingText = false;
			}
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		super.setEllipsize(where);
		if ("FUJITSU".equals(Build.MANUFACTURER)) {
			needsMiddleEllipsis = true;
		} else {
			needsMiddleEllipsis = false;
		}
	}

	@Override
	public final void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// While onLayout installs the shortened text, updatingText stops setText from replacing
		// fullText and from requesting another layout, which would loop.
		if (!updatingText) {
			fullText = text;
		}
		if (needsMiddleEllipsis && !updatingText) {
			requestLayout();
		}
	}

}
