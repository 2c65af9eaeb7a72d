/*
 * A sealed root for decoration types, each of which has a file path and is both Serializable and
 * Parcelable.
 */
package com.linecorp.recorder.effect

import android.os.Parcelable

import java.io.Serializable

sealed interface VideoDecoration: Serializable, Parcelable {
    val filePath: String
}
