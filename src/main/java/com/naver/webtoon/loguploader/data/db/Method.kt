/*
 * Maps HTTP methods to the strings stored in the Room method column; the converters round-trip,
 * and an unknown stored string throws NoSuchFieldException.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.TypeConverter

enum class Method(val value: String) {

    GET("GET"), POST("POST"), PUT("PUT");

    companion object {
        @JvmStatic
        @TypeConverter
        fun from(value: String) =
            values().firstOrNull { it.value == value }
                ?: throw NoSuchFieldException("Can't find matching value from 'method' column by '$value'")

        @JvmStatic
        @TypeConverter
        fun toString(method: Method) = method.value
    }
}
