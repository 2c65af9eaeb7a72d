/*
 * Reads two boolean flags from the app's metadata bundle on first use and keeps them for later
 * calls.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

class AdrurikunBuildConfig {

    companion object {
        private var testModeCache: Boolean? = null
        fun isDebugMode(context: Context): Boolean {
            // If the bundle is null, the cache stays null: this call returns false and the next
            // call tries the lookup again.
            if (testModeCache == null) {
                val bundle = Util.getBundle(context)
                testModeCache = bundle?.getBoolean("adfurikun_test", false)
            }
            return testModeCache ?: false
        }
        
        private var detailLogCache: Boolean? = null
        fun isDetailLog(context: Context): Boolean {
            if (detailLogCache == null) {
                val bundle = Util.getBundle(context)
                detailLogCache = bundle?.getBoolean("adfurikun_detail_log", false)
            }
            return detailLogCache ?: false
        }

        // 接続先サーバーの種別
        var serverType = 4
    }
}
