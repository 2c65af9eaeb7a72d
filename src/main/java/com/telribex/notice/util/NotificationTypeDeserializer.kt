/*
 * Gson adapter that turns a JSON string into a Type by upper-casing it and looking up the enum
 * constant of that exact name.
 */
package com.telribex.notice.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.telribex.notice.model.Type

internal class NotificationTypeDeserializer : JsonDeserializer<Type> {
  override fun deserialize(
    json: JsonElement?,
    typeOfT: java.lang.reflect.Type?,
    context: JsonDeserializationContext?
  ): Type {
    return try {
      // A null element, or a name with no matching constant, yields UNDEFINED_TYPE instead of
      // failing the whole parse.
      json?.asString?.uppercase()?.let { Type.valueOf(it) } ?: Type.UNDEFINED_TYPE
    } catch (e: IllegalArgumentException) {
      Type.UNDEFINED_TYPE
    }
  }
}
