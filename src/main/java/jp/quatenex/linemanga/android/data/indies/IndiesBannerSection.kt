/*
 * Describes one section read by Gson: a section type string, which fulfils IndiesSection through
 * the override, and an optional component that groups a title with a list of IndiesBanner items.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IndiesBannerSection(
        @SerializedName("section_type")
        override val sectionTypeString: String,
        @SerializedName("components")
        val components: Component?

) : IndiesSection, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }

    data class Component(
            @SerializedName("title")
            val title: String,
            @SerializedName("items")
            val items: List<IndiesBanner>
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1L
        }
    }
}
