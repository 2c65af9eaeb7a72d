package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order in which the end pages show their sections.
 */
data class DradeDexSectionOrder(
    @SerializedName("horizontal")
    val horizontal: DradeDexHorizontalSectionOrder?,
    @SerializedName("vertical")
    val vertical: List<DradeDexSectionType>? = null,
) : Serializable
