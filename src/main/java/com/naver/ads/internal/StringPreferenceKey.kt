package com.naver.ads.internal

import android.content.SharedPreferences
import android.os.Bundle

internal class StringPreferenceKey(
    defaultValue: Any,
    storageMask: Int,
    writeMode: Int,
    name: String
) : PreferenceKey(defaultValue, storageMask, writeMode, name) {
    override fun readFromPreferences(preferences: SharedPreferences): String {
        val defaultValue = defaultValue as String
        // getString's result is nullable, so it falls back to the default and never returns null.
        return preferences.getString(name, defaultValue) ?: defaultValue
    }

    override fun readFromBundle(bundle: Bundle): String {
        val defaultValue = defaultValue as String
        // Bundle.getString returns the default when the key is missing or maps to null.
        return bundle.getString(name, defaultValue)
    }

    override fun readFromSessionBundle(bundle: Bundle): String {
        val defaultValue = defaultValue as String
        return bundle.getString(name, defaultValue)
    }

    override fun writeToPreferences(
        preferences: SharedPreferences,
        value: Any
    ) {
        // A value that is not a String throws before anything is written. apply() writes
        // asynchronously.
        preferences.edit().putString(name, value as String).apply()
    }
}
