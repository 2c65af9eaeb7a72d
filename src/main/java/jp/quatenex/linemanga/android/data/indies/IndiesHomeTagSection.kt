/*
 * Mirrors IndiesHomeProductSection, but its components carry a titled list of IndiesHomeTag, and
 * each tag groups its own products.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndiesHomeTagSection(
    @SerializedName("section_type")
    override val sectionTypeString: String,
    @SerializedName("components")
    val components: Component?,
) : IndiesSection, Serializable {

    data class Component(
        @SerializedName("title")
        val title: String,
        @SerializedName("items")
        val items: List<IndiesHomeTag>
    ) : Serializable {

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
