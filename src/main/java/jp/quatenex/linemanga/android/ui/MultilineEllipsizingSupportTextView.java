/*
 * TextView that emulates multi-line ellipsizing on API levels below HONEYCOMB, where setEllipsize
 * is not forwarded to the platform. After each measure on those levels, if the text needs more
 * lines than maxLines, it ellipsizes the stored full text to the summed width of the first
 * maxLines lines. The result is then set as one string.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultilineEllipsizingSupportTextView extends TextView {

	private CharSequence fullText;
	private int maxLines;
	private TextUtils.TruncateAt ellipsizeMode;
	private boolean ellipsizing;
	
	public MultilineEllipsizingSupportTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultilineEllipsizingSupportTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
	}
	
	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.setEllipsize(where);
		}
		ellipsizeMode = where;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (!ellipsizing)
			fullText = text;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			if (!TextUtils.isEmpty(getText()) && ellipsizeMode != null && maxLines < getLineCount() && !ellipsizing) {
				// The flag stops setText, reached through super.setText(CharSequence), from
				// replacing fullText with the shortened text.
				ellipsizing = true;
				float lineWidth = 0;
				for (int i = 0; i < maxLines; i++)
					lineWidth += getLayout().getLineMax(i);
				
				super.setText(TextUtils.ellipsize(fullText, getPaint(), lineWidth, ellipsizeMode));
				ellipsizing = false;
			}
		}
	}

}
