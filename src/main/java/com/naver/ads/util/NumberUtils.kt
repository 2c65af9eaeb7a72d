package com.naver.ads.util

/** Number helpers of the SDK. */
object NumberUtils {

    /** Servers send flags as numbers: 1 is true, anything else false. */
    @JvmStatic
    fun toBoolean(value: Int): Boolean = value == 1
}
