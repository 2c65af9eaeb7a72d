package com.telribex.notice.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.telribex.notice.model.Status
import com.telribex.notice.model.Type

internal object GsonProvider {
    /**
     * Built on first access and then shared; lazy synchronizes by default, so concurrent first
     * callers get one instance.
     */
    val instance: Lazy<Gson> = lazy {
        GsonBuilder().apply {
            registerTypeAdapter(
                Status::class.java,
                NotificationStatusDeserializer()
            )
            // The wire names are the @SerializedName values ("forceupdate"), which the plain enum
            // adapter reads; the deserializer covers the rest, with UNDEFINED_TYPE as fallback.
            registerTypeAdapter(
                Type::class.java,
                JsonDeserializer<Type> { json, typeOfT, context ->
                    Gson().fromJson(json, Type::class.java)
                        ?: NotificationTypeDeserializer().deserialize(json, typeOfT, context)
                }
            )
        }.create()
    }
}
