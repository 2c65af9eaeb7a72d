/*
 * Reads a font asset path from a view's CustomFont fontType attribute and applies the matching
 * Typeface to a CustomFontTextView. Each path is loaded from the app's assets once and then reused
 * from a process-wide cache.
 */
package jp.quatenex.linemanga.android.ui_core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.Hashtable;

import jp.quatenex.linemanga.android.ui_core.R;
import jp.quatenex.linemanga.android.ui_core.widget.CustomFontTextView;

public class CustomFontHelper {

    /**
     * Keyed by asset path. Entries live for the life of the process, and Hashtable synchronizes
     * each get and put.
     */
    public static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static void applyCustomFont(CustomFontTextView customFontTextView, Context context,
            AttributeSet attrs) {

        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);

        final String customFont = arr.getString(R.styleable.CustomFont_fontType);

        if (customFont != null) {

            Typeface customFontTypeface = typefaceCache.get(customFont);

            if (customFontTypeface == null) {

                try {

                    customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFont);

                    typefaceCache.put(customFont, customFontTypeface);

                }
                catch (Exception e) {
                    // A failed load is not cached, so the same path is tried again for the next
                    // view.
                    customFontTypeface = null;
                }
            }

            if (customFontTypeface != null) {
                customFontTextView.setTypeface(customFontTypeface);
            }
        }

        arr.recycle();
    }

}
