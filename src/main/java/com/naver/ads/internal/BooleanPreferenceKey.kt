package com.naver.ads.internal

import android.content.SharedPreferences
import android.os.Bundle

internal class BooleanPreferenceKey(
    defaultValue: Any,
    storageMask: Int,
    writeMode: Int,
    name: String
) : PreferenceKey(defaultValue, storageMask, writeMode, name) {
    override fun readFromPreferences(preferences: SharedPreferences): Boolean {
        // defaultValue must be a Boolean, or every read throws ClassCastException.
        val defaultValue = defaultValue as Boolean
        return preferences.getBoolean(name, defaultValue)
    }

    override fun readFromBundle(bundle: Bundle): Boolean {
        val defaultValue = defaultValue as Boolean
        return bundle.getBoolean(name, defaultValue)
    }

    override fun readFromSessionBundle(bundle: Bundle): Boolean {
        val defaultValue = defaultValue as Boolean
        return bundle.getBoolean(name, defaultValue)
    }

    override fun writeToPreferences(
        preferences: SharedPreferences,
        value: Any
    ) {
        // apply() writes asynchronously. A value that is not a Boolean throws before anything is
        // written.
        preferences.edit().putBoolean(name, value as Boolean).apply()
    }
}
