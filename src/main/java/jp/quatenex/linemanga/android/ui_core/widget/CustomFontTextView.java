/*
 * TextView whose two constructors both call CustomFontHelper.applyCustomFont after the superclass
 * is built. The typeface named by the fontType attribute therefore replaces the default at
 * inflation, and without that attribute the default stays.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import jp.quatenex.linemanga.android.ui_core.util.CustomFontHelper;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.applyCustomFont(this, context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.applyCustomFont(this, context, attrs);
    }

}
