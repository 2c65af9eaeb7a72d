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
) : Serializable {
    /** Whether the end pages of this layout show the type: vertical reads [vertical], horizontal both of [horizontal]'s lists. */
    fun isSectionOrdered(isVertical: Boolean, type: DradeDexSectionType?): Boolean =
        if (isVertical) vertical?.contains(type) == true
        else horizontal?.recommend?.contains(type) == true || horizontal?.dradeDex?.contains(type) == true
}
