/*
 * Holds one process-wide, nullable SharedPreferences reference as a plain mutable Java field.
 */
package com.naver.ads.persistence

import android.content.SharedPreferences

internal object NasConsentFlags {
    @JvmField
    var preferences: SharedPreferences? = null
}
