/*
 * Reads an enum constant's @SerializedName value by reflection on its public field, and throws
 * NoSerializedNameException when the annotation is missing.
 */
package com.naver.webtoon.loguploader.util

import com.google.gson.annotations.SerializedName

internal fun Enum<*>.serializedName(): String {
    val field = javaClass.getField(name)
    return runCatching { field.getAnnotation(SerializedName::class.java) }.getOrNull()?.value
        ?: throw NoSerializedNameException(name)
}
