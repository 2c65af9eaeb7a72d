/*
 * Holds the private SharedPreferences file _debug_menu behind a lazily created singleton. The
 * holder class is initialized only on the first getInstance call, which the JVM performs once and
 * thread-safely.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import jp.quatenex.linemanga.android.LineManga;

/**
 * @deprecated Use DebugPreferenceStore instead
 */
@Deprecated(since = "Use DebugPreferenceStore instead")
public class DebugPrefUtils {

    public SharedPreferences preferences;

    public static DebugPrefUtils getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final DebugPrefUtils instance;

        static {
            DebugPrefUtils utils = new DebugPrefUtils();
            utils.preferences = LineManga.Companion.getInstance2().getSharedPreferences("_debug_menu", Context.MODE_PRIVATE);
            instance = utils;
        }
    }
}
