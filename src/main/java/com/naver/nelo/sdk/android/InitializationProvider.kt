/*
 * Runs AppLogger.internalInit with the application context when Android creates this provider,
 * which happens before Application.onCreate. Every data operation is a no-op that returns null or
 * zero.
 */
package com.naver.nelo.sdk.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class InitializationProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        try {
            // If there is no context, the !! throws a NullPointerException. The catch below
            // swallows it like any other Exception, so initialization is simply skipped.
            AppLogger.internalInit(context?.applicationContext!!)
        } catch (ignore: Exception) {
            // Initialization failures are ignored
        }
        return false
    }

    override fun query(
        uri: Uri,
        strings: Array<String>?,
        s: String?,
        strings1: Array<String>?,
        s1: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        s: String?,
        strings: Array<String>?
    ): Int {
        return 0
    }
}
