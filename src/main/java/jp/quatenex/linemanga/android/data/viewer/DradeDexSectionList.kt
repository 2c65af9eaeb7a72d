package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName

/**
 * The end-page sections of a book with the order to show them in. Sections of an unknown type are
 * read as null by DradeDexSectionDeserializer and dropped here.
 */
data class DradeDexSectionList(
    @SerializedName("sections")
    private val rawSections: List<DradeDexSection?>?,
    @SerializedName("section_order")
    val sectionOrder: DradeDexSectionOrder?,
) {
    val sections: List<DradeDexSection> get() = rawSections.orEmpty().filterNotNull()
}
