/*
 * Keeps one Typeface per asset path, so each font file is loaded from assets only once for as long
 * as the class stays loaded.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    /**
     * Keyed by asset path. Entries are never removed.
     */
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String path, Context context) {
        Typeface tf = typefaceCache.get(path);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                // A failed load returns null and is not stored, so the next call for the same path
                // tries to load it again.
                return null;
            }
            typefaceCache.put(path, tf);
        }
        return tf;
    }
}
