/*
 * A Button that passes its layout attributes to CustomFontHelper straight after normal
 * construction, so the font comes from XML; only attribute-taking constructors are provided.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import jp.quatenex.linemanga.android.utils.CustomFontHelper;

public class CustomFontTextButton extends Button {
	public CustomFontTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		CustomFontHelper.applyCustomFont(this, context, attrs);
	}

	public CustomFontTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		CustomFontHelper.applyCustomFont(this, context, attrs);
	}
}
