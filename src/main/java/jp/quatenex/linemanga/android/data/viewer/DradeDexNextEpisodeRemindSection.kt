package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializing this section also serializes every book in items, so DradeDexNextEpisodeBook and its
 * field types must stay Serializable.
 */
data class DradeDexNextEpisodeRemindSection(
    @SerializedName("section_type")
    override val sectionType: DradeDexSectionType?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("is_enabled")
    val isEnabled: Boolean,

    @SerializedName("ui_type")
    val uiType: RecommendDradeDexUiType?,

    @SerializedName("items")
    val items: List<DradeDexNextEpisodeBook>,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null,
) : DradeDexSection, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
