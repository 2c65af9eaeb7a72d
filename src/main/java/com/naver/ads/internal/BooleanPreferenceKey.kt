/*
 * Reads a Boolean flag under its key from SharedPreferences, the launch Bundle or the session
 * Bundle, falling back to the flag's default when the key is missing, and writes it back to
 * SharedPreferences.
 */
package com.naver.ads.internal

import android.content.SharedPreferences
import android.os.Bundle

internal class BooleanPreferenceKey(
    defaultValue: Boolean,
    storageMask: Int,
    writeMode: Int,
    name: String
) : NasFlags.BaseNasFlag<Boolean>(defaultValue, storageMask, writeMode, name) {
    override fun readFromPreferences(preferences: SharedPreferences): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun readFromLaunchBundle(bundle: Bundle): Boolean {
        return bundle.getBoolean(key, defaultValue)
    }

    override fun readFromSessionBundle(bundle: Bundle): Boolean {
        return bundle.getBoolean(key, defaultValue)
    }

    override fun writeToPreferences(
        preferences: SharedPreferences,
        value: Boolean
    ) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a failed disk write is not reported to the caller.
        preferences.edit().putBoolean(key, value).apply()
    }
}
