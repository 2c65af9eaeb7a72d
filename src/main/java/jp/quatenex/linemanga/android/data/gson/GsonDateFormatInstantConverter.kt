/*
 * Converts Instant values to and from JSON strings: reading tries an ISO 8601 parser and then a
 * second format, and writing goes through Date as ISO 8601, with failures becoming null or JSON
 * null rather than exceptions.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant
import java.util.Date
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import timber.log.Timber

@StabilityInferred(parameters = 1)
class GsonDateFormatInstantConverter : JsonDeserializer<Instant?>, JsonSerializer<Instant> {
    /**
     * Returns null on failure so deserialize can fall through to the second parser.
     */
    private fun tryParseDateISO8601(dateStr: String): Instant? {
        return try {
            DateFormatUtils.parseDateISO8601(dateStr)
        } catch (e: Exception) {
            Timber.Forest.e("invalid date format : $dateStr")
            null
        }
    }

    private fun tryParseDatePerlLike(dateStr: String): Instant? {
        return try {
            DateFormatUtils.parseDatePerlLike(dateStr)
        } catch (e: Throwable) {
            Timber.Forest.e("invalid date format : $dateStr")
            null
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Instant? {
        // JSON null, objects and arrays give null unparsed; a string only the second parser reads
        // still logs one error from the ISO attempt.
        return json
            ?.takeIf(JsonElement::isJsonPrimitive)
            ?.asString
            ?.let { dateStr ->
                tryParseDateISO8601(dateStr) ?: tryParseDatePerlLike(dateStr)
            }
    }

    override fun serialize(
        src: Instant?,
        typeOfInstant: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return try {
            // Date keeps only milliseconds; a null src or one outside Date's range makes Date.from
            // throw, giving JSON null.
            val str: String = DateFormatUtils.formatISO8601(Date.from(src)).toString()
            JsonPrimitive(str)
        } catch (e: Throwable) {
            JsonNull.INSTANCE
        }
    }
}
