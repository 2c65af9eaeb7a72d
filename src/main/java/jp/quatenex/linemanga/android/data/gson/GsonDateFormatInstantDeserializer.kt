/*
 * Turns a JSON string into an Instant for Gson using DateFormatUtils.parseDateISO8601; a
 * Kotlin-null element gives null.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.Instant
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import timber.log.Timber

class GsonDateFormatInstantDeserializer : JsonDeserializer<Instant> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Instant? {
        return json?.asString?.let {
            try {
                DateFormatUtils.parseDateISO8601(it)
            } catch (ce: Exception) {
                Timber.e("invalid date format : $it")
                null
            }
        }
    }
}
