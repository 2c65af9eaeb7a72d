/*
 * Reads a String flag under its key from SharedPreferences, the launch Bundle or the session
 * Bundle, returning the default when no string is stored there, and writes it back to
 * SharedPreferences.
 */
package com.naver.ads.internal

import android.content.SharedPreferences
import android.os.Bundle

internal class StringPreferenceKey(
    defaultValue: String,
    storageMask: Int,
    writeMode: Int,
    name: String
) : NasFlags.BaseNasFlag<String>(defaultValue, storageMask, writeMode, name) {
    override fun readFromPreferences(preferences: SharedPreferences): String {
        // The nullable result of getString is replaced with the default, so callers never get
        // null.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun readFromLaunchBundle(bundle: Bundle): String {
        return bundle.getString(key, defaultValue)
    }

    override fun readFromSessionBundle(bundle: Bundle): String {
        return bundle.getString(key, defaultValue)
    }

    override fun writeToPreferences(
        preferences: SharedPreferences,
        value: String
    ) {
        preferences.edit().putString(key, value).apply()
    }
}
