/*
 * A recommendation section with a title, an enabled flag, a UI type and a product list, read from
 * JSON by Gson. It implements DradeDexSection so it can sit in the same list as other section
 * kinds, and it is Serializable for transport.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DradeDexI2ISection(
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
         * This fixed version number must stay unchanged for previously serialized sections to load
         * again.
         */
        private const val serialVersionUID = 1L
    }
}
