/*
 * Applies the typeface named by the CustomFont fontName attribute to a TextView, loading it
 * through FontCache.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;

public class CustomFontHelper {
    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {
        // On Froyo and earlier the attributes are never read and the view keeps its default
        // typeface.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) return;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fontName = array.getString(R.styleable.CustomFont_fontName);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && fontName != null) {
            Typeface customFont = FontCache.getTypeface(fontName, context);
            // A font that FontCache cannot supply leaves the current typeface unchanged.
            if (customFont != null) {
                customFontTextView.setTypeface(customFont);
            }
        }
        // The styled attribute array must be recycled after reading it.
        array.recycle();
    }
}
