package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName

/**
 * The end-page sections of a book with the order to show them in. Gson leaves null entries for
 * sections of an unknown type (DradeDexSectionDeserializer); the repository drops them.
 */
data class DradeDexSectionList(
    @SerializedName("sections")
    val sections: List<DradeDexSection>,
    @SerializedName("section_order")
    val sectionOrder: DradeDexSectionOrder?,
)
