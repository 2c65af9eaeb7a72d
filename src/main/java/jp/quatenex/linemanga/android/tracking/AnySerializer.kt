/*
 * Turns nested maps, lists and scalar values into a JSON tree so loosely typed data can be written
 * with kotlinx.serialization's Json format; serialize converts recursively with toJsonElement, and
 * deserialize always throws.
 */
package jp.quatenex.linemanga.android.tracking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Serializes arbitrary maps, lists and primitives to JSON; serialization only.
object AnySerializer : KSerializer<Any> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")
    override fun deserialize(decoder: Decoder): Any {
        error("Deserialization is unsupported")
    }

    /**
     * The cast means this serializer works only with the Json format; any other encoder fails with
     * a ClassCastException.
     */
    override fun serialize(encoder: Encoder, value: Any) =
        (encoder as JsonEncoder).encodeJsonElement(toJsonElement(value))

    private fun toJsonElement(elem: Any?): JsonElement {
        return when (elem) {
            is Map<*, *> -> {
                // Keys are stringified, so a null key becomes "null"; if two keys print the same
                // text, associate keeps the later value.
                val jsonMap = elem.toList()
                    .associate { "${it.first}" to toJsonElement(it.second) }
                JsonObject(jsonMap)
            }
            is List<*> -> {
                val jsonList = elem.map { toJsonElement(it) }
                JsonArray(jsonList)
            }
            is Number -> {
                JsonPrimitive(elem)
            }
            is Boolean -> {
                JsonPrimitive(elem)
            }
            else -> {
                // Strings, null, sets and other objects become their toString text in a JSON
                // string, so null is written as "null", not JSON null.
                JsonPrimitive("$elem")
            }
        }
    }
}
