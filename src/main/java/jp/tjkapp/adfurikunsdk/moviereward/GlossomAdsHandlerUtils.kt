package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler

object GlossomAdsHandlerUtils {
    @JvmStatic
    fun postDelayed(handler: Handler?, runnable: Runnable, delayMillis: Long) {
        handler?.postDelayed(runnable, delayMillis)
    }
}
