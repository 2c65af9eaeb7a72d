/*
 * Gives a format's rotation when its mime starts with "video/" and it has a rotation key,
 * otherwise 0.
 */
@file:JvmName("MediaTrackInfoGetterKt")

package com.linecorp.multimedia.transcoding.lib.cruiser.utils

import android.media.MediaFormat

fun MediaFormat.getVideoRotation(): Int =
    if (this.getString(MediaFormat.KEY_MIME).orEmpty().startsWith("video/") && containsKey(MediaFormat.KEY_ROTATION)) getInteger(
        MediaFormat.KEY_ROTATION
    ) else 0
