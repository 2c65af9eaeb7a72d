/*
 * Describes one ad slot in the viewer's section list, read from JSON by Gson through the
 * SerializedName keys and kept Serializable so it can be passed as a Java-serialized object. Every
 * field is nullable, and the inventory keys, unit id and log context default to null when built in
 * Kotlin.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DradeDexAdDisplaySection(
    @SerializedName("section_type")
    override val sectionType: DradeDexSectionType?,

    @SerializedName("ab_test_JLMANGA56782")
    val adType: DradeDexAdType?,

    @SerializedName("inventory_key")
    val inventoryKey: String? = null,

    @SerializedName("inventory_key_vertical")
    val inventoryKeyVertical: String? = null,

    @SerializedName("inventory_key_horizontal")
    val inventoryKeyHorizontal: String? = null,

    /**
     * UnitId
     */
    @SerializedName("ad_unit_id")
    val adUnitId: String? = null,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null,
) : DradeDexSection, Serializable {
    companion object {
        /**
         * Java serialization compares this value on read, so changing it makes earlier serialized
         * instances unreadable.
         */
        private const val serialVersionUID: Long = 1
    }
}
