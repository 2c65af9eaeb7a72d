/*
 * A TextView that passes its layout attributes to CustomFontHelper during construction so the font
 * is chosen from XML.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.quatenex.linemanga.android.utils.CustomFontHelper;

public class CustomFontTextView extends TextView {

	public CustomFontTextView(Context context) {
		// Built from code without attributes, so CustomFontHelper is not applied on this path.
		super(context);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		CustomFontHelper.applyCustomFont(this, context, attrs);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		CustomFontHelper.applyCustomFont(this, context, attrs);
	}
	
}
