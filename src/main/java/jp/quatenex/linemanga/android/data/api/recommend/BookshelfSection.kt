/*
 * Holds a home recommendation section of bookshelf items as Gson reads it from JSON, keyed by
 * section_type, section_ui_type and components. Each component groups BookshelfItem entries under
 * an optional title with a string log context, and any field may be null when its key is missing.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem

data class BookshelfSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {

    override fun toString(): String {
        return "BookshelfSection(sectionTypeString=$sectionTypeString, sectionUiTypeString=$sectionUiTypeString, components=${components})"
    }

    data class Component(
        @SerializedName("items")
        val items: List<BookshelfItem>?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    ) {
        override fun toString(): String {
            return "Component(items=${items}, title=${title}, logContext=${logContext})"
        }
    }
}
