package com.telribex.notice.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.telribex.notice.model.Status
import java.lang.reflect.Type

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
            registerTypeAdapter(
                Type::class.java,
                NotificationTypeDeserializer()
            )
        }.create()
    }
}
