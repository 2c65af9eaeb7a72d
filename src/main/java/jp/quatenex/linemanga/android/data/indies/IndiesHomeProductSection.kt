/*
 * Models a home section whose components carry a titled list of IndiesHomeProduct, and exposes its
 * type string through IndiesSection.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndiesHomeProductSection(
    @SerializedName("section_type")
    override val sectionTypeString: String,
    @SerializedName("components")
    val components: Component?,
) : IndiesSection, Serializable {

    data class Component(
        @SerializedName("title")
        val title: String,
        @SerializedName("items")
        val items: List<IndiesHomeProduct>
    ) : Serializable {

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
