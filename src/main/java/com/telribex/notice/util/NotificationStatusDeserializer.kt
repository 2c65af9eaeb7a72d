/*
 * Gson adapter that turns a JSON string into a Status by upper-casing it and looking up the enum
 * constant of that exact name.
 */
package com.telribex.notice.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.telribex.notice.model.Status
import java.lang.reflect.Type

internal class NotificationStatusDeserializer : JsonDeserializer<Status> {
  override fun deserialize(
    json: JsonElement?,
    typeOfT: Type?,
    context: JsonDeserializationContext?
  ): Status {
    return try {
      // A null element, or a name with no matching constant, yields UNDEFINED_STATUS instead of
      // failing the whole parse.
      json?.asString?.uppercase()?.let { Status.valueOf(it) } ?: Status.UNDEFINED_STATUS
    } catch (e: IllegalArgumentException) {
      Status.UNDEFINED_STATUS
    }
  }
}
