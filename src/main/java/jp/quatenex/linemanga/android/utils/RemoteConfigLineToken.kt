/*
 * Fetches a boolean flag through remote config and passes it to a consumer; if starting the fetch
 * throws, the consumer receives false and an error is logged.
 */
package jp.quatenex.linemanga.android.utils

import androidx.core.util.Consumer
import jp.quatenex.linemanga.android.tracking.NeloUtil

object RemoteConfigLineToken : RemoteConfigValues() {

    fun fetchEnabled(callback: Consumer<Boolean>) {
        try {
            remoteConfig.fetch(LineTokenCallback(callback))
        } catch (e: Throwable) {
            callback.accept(false)
            NeloUtil.log(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "0802_0010 ${e.message}"
            )
        }
    }
}
