/*
 * Decodes a RecommendMoreListContent by its "type" string; unlike the other section deserializers
 * here it never returns null, falling back to a RecommendMoreListContentUnknown.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListContent
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListContentBasic
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListContentUnknown
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListType

@StabilityInferred(parameters = 1)
class RecommendMoreListTypeDeserializer : JsonDeserializer<RecommendMoreListContent> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): RecommendMoreListContent {
        // The element must be a JSON object with a string "type"; any type besides the two listed
        // becomes an Unknown value built without reading the rest of the object.
        return when(RecommendMoreListType.of((json as JsonObject)["type"].asString)) {
            RecommendMoreListType.BASIC ->
                context.deserialize(json, RecommendMoreListContentBasic::class.java)

            // MATCHING_SCORE uses the same Basic class as BASIC, so both decode with identical
            // field mapping.
            RecommendMoreListType.MATCHING_SCORE ->
                context.deserialize(json, RecommendMoreListContentBasic::class.java)

            else ->
                RecommendMoreListContentUnknown(null, RecommendMoreListType.UNKNOWN)
        }
    }
}
