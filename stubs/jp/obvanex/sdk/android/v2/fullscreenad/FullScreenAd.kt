// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: the v2 full screen ad behind the copied
// Rewarded. loadAd answers failed(NO_FILL) on the main thread; it is never ready, and show answers
// failed(NOT_READY).
package jp.obvanex.sdk.android.v2.fullscreenad

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.request.MaioRequest

class FullScreenAd(private val request: MaioRequest) : IFullScreenAd {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadCallback: IFullScreenAdLoadCallback? = null

    override fun setLoadCallback(callback: IFullScreenAdLoadCallback) {
        loadCallback = callback
    }

    override fun isReady(): Boolean = false

    override fun loadAd(context: Context, request: MaioRequest) {
        mainHandler.post { loadCallback?.failed(ErrorCode.NO_FILL) }
    }

    override fun show(context: Context, callback: IFullScreenAdShowCallback) {
        mainHandler.post { callback.failed(ErrorCode.NOT_READY) }
    }
}
