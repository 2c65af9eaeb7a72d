package app.callbacks2

import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.InternalGfpSdk
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

internal class GfpSdkInitCallback : GfpSdk.InitializationCallback {
    /**
     * Returns early on success. Otherwise the message is both reported to Nelo at WARN level and passed
     * to Timber.
     */
    override fun onInitialized(impl: InternalGfpSdk.InitializedResultImpl) {
        if (impl.success) return
        val str = "GfpSdk init failed: " + impl.message
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.WARN,
            "4802_0001: GfpSdk init failed.",
            impl.message
        )
        Timber.e(str)
    }

}
