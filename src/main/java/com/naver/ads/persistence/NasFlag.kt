/*
 * Declares a typed flag that exposes a value, with factory helpers that build string and boolean
 * preference keys from a storage mask, a write mode and a key.
 */
package com.naver.ads.persistence

import com.naver.ads.internal.BooleanPreferenceKey
import com.naver.ads.internal.StringPreferenceKey

internal interface NasFlag<T> {

    /** The flag's current value, read from its sources in order, else its default. */
    val value: T
    companion object {
        fun createStringFlag(
            storageMask: Int,
            writeMode: Int,
            key: String,
            defaultValue: String
        ) = StringPreferenceKey(
                defaultValue,
                storageMask,
                writeMode,
                key
        )

        /**
         * Passes true in the same first position where createStringFlag passes its caller's
         * default value.
         */
        fun createBooleanFlag(storageMask: Int, writeMode: Int, key: String) = BooleanPreferenceKey(
            true,
            storageMask,
            writeMode,
            key
        )
    }
}
