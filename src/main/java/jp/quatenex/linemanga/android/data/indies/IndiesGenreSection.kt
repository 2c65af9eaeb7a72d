/*
 * Describes one section read by Gson: a section type string, which satisfies IndiesSection through
 * the override, and an optional component pairing a title with a list of Genre items. The whole
 * tree is Serializable, and each class has its own version id.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import jp.quatenex.linemanga.android.data.Genre

data class IndiesGenreSection(@SerializedName("section_type")
                              override val sectionTypeString: String,
                              @SerializedName("components")
                              val components: Component?

): IndiesSection, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }

    data class Component(
            @SerializedName("title")
            val title: String,
            @SerializedName("items")
            val items: List<Genre>) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1L
        }
    }
}
