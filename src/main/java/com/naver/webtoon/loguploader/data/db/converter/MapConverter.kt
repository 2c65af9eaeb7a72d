/*
 * Room type converter that turns string-to-string maps into JSON text stored in a column, using
 * one shared Gson instance.
 */
package com.naver.webtoon.loguploader.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

internal class MapConverter {
    /**
     * Pretty printing adds line breaks and indentation to the stored text; the MapDeserializer
     * adapter applies only when reading Map<String, Any>, so mapToJson output is unaffected by it.
     */
    val gson = GsonBuilder()
        .setPrettyPrinting()
        .registerTypeAdapter(
            object : TypeToken<Map<String, Any>>() {}.type,
            MapDeserializer()
        )
        .create()

    @TypeConverter
    fun mapToJson(value: Map<String, String>): String {
        return gson.toJson(value)
    }
}
