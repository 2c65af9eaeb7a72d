/*
 * Decodes a recommend popup by matching its "type" string to a RecommendPopupType name and handing
 * the object to Gson as the viewer or simple variant.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupType
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Data
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Simple
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Viewer

@StabilityInferred(parameters = 1)
class RecommendPopupV1Deserializer : JsonDeserializer<RecommendPopupV1Data?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RecommendPopupV1Data? {
        // A null element, a missing "type" key, a null context or an unmatched name all give null;
        // the match is exact and case-sensitive, so "VIEWER" selects VIEWER but "viewer" does not.
        return json?.asJsonObject?.get("type")?.asString?.let { typeStr ->
            when (RecommendPopupType.entries.firstOrNull { it.name == typeStr }) {
                RecommendPopupType.VIEWER -> context?.deserialize(json, RecommendPopupV1Viewer::class.java)
                RecommendPopupType.SIMPLE -> context?.deserialize(json, RecommendPopupV1Simple::class.java)
                else -> null
            }
        }
    }
}
