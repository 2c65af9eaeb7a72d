/*
 * Resolves a string resource through the LineManga application instance, so callers need no
 * Context.
 */
package jp.quatenex.linemanga.android.setting;

import androidx.annotation.StringRes;

import jp.quatenex.linemanga.android.LineManga;

public class ReleaseEnvironmentConfigFactory {
    public static String getStringFromResource(@StringRes int resId) {
        return LineManga.Companion.getInstance().getString(resId);
    }
}
