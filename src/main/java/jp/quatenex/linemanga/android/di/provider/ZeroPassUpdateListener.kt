/*
 * Adapts a Kotlin callback to ZeroPassManager.ZeroPassInfoListener, which
 * DefaultAppProviderToRecommend.zeroPassUpdate uses.
 */
package jp.quatenex.linemanga.android.di.provider

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class ZeroPassUpdateListener(
    private val callback: (ZeroPass) -> Unit
) : ZeroPassManager.ZeroPassInfoListener {

    override fun onInfoLoaded(pass: ZeroPass?) {
        // A null pass is dropped, so callback only sees non-null values.
        pass?.let { callback(it) }
    }
}
