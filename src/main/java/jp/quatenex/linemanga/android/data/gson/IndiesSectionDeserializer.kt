/*
 * Chooses the concrete IndiesSection class from the "section_type" string and lets Gson fill that
 * class reflectively; several list-like types share one class, and unknown types become null.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.indies.IndiesBannerSection
import jp.quatenex.linemanga.android.data.indies.IndiesGenreSection
import jp.quatenex.linemanga.android.data.indies.IndiesHomeProductSection
import jp.quatenex.linemanga.android.data.indies.IndiesHomeTagSection
import jp.quatenex.linemanga.android.data.indies.IndiesSection
import jp.quatenex.linemanga.android.data.indies.IndiesSectionType

@StabilityInferred(parameters = 1)
class IndiesSectionDeserializer : JsonDeserializer<IndiesSection?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): IndiesSection? {
        // The element must be a JSON object with a string "section_type"; otherwise the cast or
        // the field read throws. IndiesSectionType.of decides which constant a string maps to.
        return when (IndiesSectionType.of((json as JsonObject)["section_type"].asString)) {
            IndiesSectionType.BIG_BANNERS -> context.deserialize(
                json,
                IndiesBannerSection::class.java
            )

            // These four types share one layout and all decode into IndiesHomeProductSection.
            IndiesSectionType.RANKING,
            IndiesSectionType.UPDATE_LIST,
            IndiesSectionType.RECENT_LIST,
            IndiesSectionType.TRENDING_NOW -> context.deserialize(
                json,
                IndiesHomeProductSection::class.java
            )

            IndiesSectionType.GENRES -> context.deserialize(
                json,
                IndiesGenreSection::class.java
            )

            IndiesSectionType.INDIES_TAG -> context.deserialize(
                json,
                IndiesHomeTagSection::class.java
            )

            else -> null
        }
    }
}
