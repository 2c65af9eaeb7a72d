package app.callbacks2

import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.InternalGfpSdk
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

class GfpSdkInitCallback : GfpSdk.InitializationCallback {
    /**
     * Returns early when a is set. Otherwise b is both reported to Nelo at WARN level and passed
     * to Timber.
     */
    override fun a(impl: InternalGfpSdk.InitializedResultImpl) {
        if (impl.a) return
        val str = "GfpSdk init failed: " + impl.b
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.WARN,
            "4802_0001: GfpSdk init failed.",
            impl.b
        )
        Timber.e(str)
    }

}
