/*
 * Gson reads one user-to-item section from the JSON keys named by SerializedName: isEnabled flags
 * it, uiType picks grid or list, items holds the products, and logContext is an optional string
 * map that defaults to null.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Recommendations for the reader (user to item), shown on the end page.
 */
data class DradeDexU2ISection(
    @SerializedName("section_type")
    override val sectionType: DradeDexSectionType?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("ui_type")
    val uiType: RecommendDradeDexUiType?,
    @SerializedName("items")
    val items: List<DradeDexProduct>,
    @SerializedName("log_context")
    val logContext: Map<String, String>? = null,
) : DradeDexSection, Serializable {
    companion object {
        /**
         * Pinned as in DradeDexTagListSection, so Java serialization doesn't derive the version
         * from the class shape.
         */
        private const val serialVersionUID = 1L
    }
}
