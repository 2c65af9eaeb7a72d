/*
 * Turns a JSON object into plain Kotlin values: objects become HashMaps, arrays become Object
 * arrays, strings and booleans stay as they are, and numbers narrow to Int, Long or Double.
 * deserialize accepts only an object root and hands it to parseObject, which calls parseElement on
 * each non-null member, recursing through nested arrays and objects.
 */
package com.naver.webtoon.loguploader.data.db.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.HashMap

internal class MapDeserializer : JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any? {
        // A root that is an array, primitive or JSON null yields null instead of throwing.
        return json
            .takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.let { parseObject(it) }
    }

    companion object {
        private fun parseElement(element: JsonElement): Any {
            return when {
                element.isJsonPrimitive -> {
                    element.asJsonPrimitive.let { prim ->
                        when {
                            prim.isBoolean -> prim.asBoolean
                            prim.isString -> prim.asString
                            else -> prim.asBigDecimal.let { bigVal ->
                                try {
                                    bigVal.toBigIntegerExact()
                                    try {
                                        // Throws outside the Int range, so 3000000000 is returned
                                        // as a Long instead.
                                        bigVal.intValueExact() // cast to int
                                    } catch (e: ArithmeticException) {
                                        bigVal.toLong()
                                    }
                                } catch (e: ArithmeticException) {
                                    bigVal.toDouble()
                                }
                            }
                        }
                    }
                }

                element.isJsonArray -> {
                    var ans: MutableList<Any?> = mutableListOf()
                    element.asJsonArray.run {
                        for (iter in (0 until this.size())) {
                            // Null array items are kept as null entries so positions are
                            // preserved, unlike null object members.
                            ans.add(this[iter].takeIf { !it.isJsonNull }?.let { parseElement(it) })
                        }
                    }
                    ans.toTypedArray()
                }

                else -> {
                    // The only remaining case here is a JSON object, parsed recursively into its
                    // own map.
                    element.asJsonObject.let { parseObject(it) }
                }
            }
        }

        private fun parseObject(obj: JsonObject): HashMap<String, Any> {
            val ans = hashMapOf<String, Any>()
            obj.let {
                for (keyVal in it.entrySet()) {
                    val key = keyVal.key
                    val value = keyVal.value
                    // Skipping null members means the key is absent from the result map rather
                    // than mapped to null.
                    if (value.isJsonNull) {
                        continue
                    }
                    ans[key] = parseElement(value)
                }
            }
            return ans
        }
    }
}
