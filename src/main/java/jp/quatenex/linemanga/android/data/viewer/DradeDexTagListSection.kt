/*
 * Gson reads sectionType, title and tagList from the JSON keys named by SerializedName.
 * sectionType also answers the DradeDexSection interface, which DradeDexU2ISection implements too.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import java.io.Serializable

/**
 * Search tags related to the book, shown on the end page.
 */
data class DradeDexTagListSection(
    @SerializedName("section_type")
    override val sectionType: DradeDexSectionType?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("tag_list")
    val tagList: List<SearchResultTag> = emptyList(),
) : DradeDexSection, Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization from computing one from the class
         * shape.
         */
        private const val serialVersionUID = 1L
    }
}
