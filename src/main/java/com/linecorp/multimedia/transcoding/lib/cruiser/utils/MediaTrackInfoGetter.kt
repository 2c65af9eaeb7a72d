/*
 * Reads an int from a MediaFormat and returns the default when the key is missing (caught
 * NullPointerException) or its stored value is 0.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.utils

import android.media.MediaFormat

object MediaTrackInfoGetter {
    @JvmStatic
    fun getIntegerOrDefault(mediaFormat: MediaFormat, key: String, defaultValue: Int): Int {
        return try {
            mediaFormat.getInteger(key).let {
                if (it != 0) it else defaultValue
            }
        } catch (e: NullPointerException) {
            // getInteger throws when the key is missing
            defaultValue
        }
    }
}
