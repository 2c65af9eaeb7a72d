/*
 * Shows a long toast of the argument's text, only outside release builds.
 */
package jp.quatenex.linemanga.android.ui

import android.widget.Toast
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.setting.AppConfig

@Suppress("unused")
fun showDebugToast(o: Any?) {
    if (!AppConfig.isRelease()) {
        // A null argument shows as the word null.
        Toast.makeText(LineManga.Companion.getAppContext(), "🐞 $o", Toast.LENGTH_LONG).show()
    }
}
