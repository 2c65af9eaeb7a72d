package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Log

/** Log output of the Adfurikun SDK copy: debug and detail lines go to logcat. */
object LogUtil {
    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: "null")
    }

    @JvmStatic
    fun detail(tag: String, message: String?) {
        Log.v(tag, message ?: "null")
    }

    @JvmStatic
    fun detail_e(tag: String, message: String?) {
        Log.e(tag, message ?: "null")
    }
}
