/*
 * Wraps Android SharedPreferences with typed string, int, long and boolean getters and setters
 * that accept null input. Each accessor has two overloads. One takes a Context and a file name,
 * resolves the preferences through getSharedPreferences, and delegates to the other. The other
 * works on a SharedPreferences directly. A null Context or blank name gives null preferences, and
 * then every setter does nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.content.SharedPreferences

object GlossomAdsPreferencesUtil {
    @JvmStatic
    fun getSharedPreferences(context: Context?, prefName: String):
            SharedPreferences? {
        // Both a non-blank name and a non-null context are required; a name made only of spaces
        // counts as blank, so no file is opened for it.
        return if (prefName.isNotBlank() && context != null) {
            // MODE_PRIVATE keeps the file readable and writable by the calling app alone.
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        } else {
            null
        }
    }

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context?): SharedPreferences? {
        // Fixed file name used by callers that have no preferences file of their own.
        return getSharedPreferences(context, "GlossomAdsLibrary")
    }

    @JvmStatic
    fun getString(context: Context?, prefName: String, key: String, defaultValue: String =
        ""): String {
        // Resolves the file on every call, so repeated reads pay the lookup each time; holding the
        // SharedPreferences and using the overload below avoids that.
        return getString(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getString(preferences: SharedPreferences?, key: String, defaultValue: String =
        ""): String {
        // The elvis operator makes the result a non-null String even though the platform getter is
        // declared nullable.
        return preferences?.getString(key, defaultValue) ?: ""
    }

    @JvmStatic
    fun setString(context: Context?, prefName: String, key: String, value: String) {
        setString(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setString(preferences: SharedPreferences?, key: String, value: String) {
        // Each call opens its own editor and writes one key; apply updates memory at once and
        // persists to disk in the background, reporting no failure to the caller.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getInt(context: Context?, prefName: String, key: String, defaultValue: Int = 0): Int {
        return getInt(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getInt(preferences: SharedPreferences?, key: String, defaultValue: Int = 0): Int {
        return preferences?.getInt(key, defaultValue) ?: 0
    }

    @JvmStatic
    fun setInt(context: Context?, prefName: String, key: String, value: Int) {
        setInt(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setInt(preferences: SharedPreferences?, key: String, value: Int) {
        // Same single-key edit-and-apply pattern as setString, so several values written in a row
        // are separate edits rather than one batch.
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun getLong(context: Context?, prefName: String, key: String, defaultValue: Long = 0L): Long {
        return getLong(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getLong(preferences: SharedPreferences?, key: String, defaultValue: Long = 0L): Long {
        return preferences?.getLong(key, defaultValue) ?: 0L
    }

    @JvmStatic
    fun setLong(context: Context?, prefName: String, key: String, value: Long) {
        setLong(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setLong(preferences: SharedPreferences?, key: String, value: Long) {
        preferences?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getBoolean(context: Context?, prefName: String, key: String, defaultValue: Boolean =
        false): Boolean {
        return getBoolean(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getBoolean(preferences: SharedPreferences?, key: String, defaultValue: Boolean =
        false): Boolean {
        return preferences?.getBoolean(key, defaultValue) ?: false
    }

    @JvmStatic
    fun setBoolean(context: Context?, prefName: String, key: String, value: Boolean) {
        setBoolean(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setBoolean(preferences: SharedPreferences?, key: String, value: Boolean) {
        // Same single-key edit-and-apply pattern as the other setters.
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }
}
