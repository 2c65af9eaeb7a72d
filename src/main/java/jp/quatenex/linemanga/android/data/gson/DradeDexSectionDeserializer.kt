/*
 * Decodes one DradeDexSection by reading its "section_type" tag and handing the same JSON object
 * back to Gson as the matching concrete class; GsonProvider registers this adapter for
 * DradeDexSection.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection
import jp.quatenex.linemanga.android.data.viewer.DradeDexI2ISection
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexU2ISection

/**
 * Picks the concrete DradeDexSection class from "section_type". The element must be a JSON object
 * with that field as a string.
 */
@StabilityInferred(parameters = 1)
class DradeDexSectionDeserializer : JsonDeserializer<DradeDexSection?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DradeDexSection? {
        // Tags that match none of the five branches fall to else, so an unrecognised tag yields
        // null rather than an exception.
        return when (DradeDexSectionType.of((json as JsonObject)["section_type"].asString)) {
            // Decoding as the concrete class does not loop back here: registerTypeAdapter binds
            // this adapter to DradeDexSection exactly, so the subclass is filled by Gson's
            // reflective field mapping.
            DradeDexSectionType.I2I_RECOMMEND -> context.deserialize(json, DradeDexI2ISection::class.java)
            DradeDexSectionType.NEXT_EPISODE_REMIND -> context.deserialize(json, DradeDexNextEpisodeRemindSection::class.java)
            DradeDexSectionType.AD_DISPLAY -> context.deserialize(json, DradeDexAdDisplaySection::class.java)
            DradeDexSectionType.SEARCH_TAG_LIST -> context.deserialize(json, DradeDexTagListSection::class.java)
            DradeDexSectionType.U2I_RECOMMEND -> context.deserialize(json, DradeDexU2ISection::class.java)
            else -> null
        }
    }
}
