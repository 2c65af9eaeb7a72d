/*
 * A manually set recommend popup with an id and optional description, thumbnail and badge type
 * read from badge_type.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DradeDexRecommendManualPopup(
    val id: Int,
    val description: String?,
    val thumbnail: String?,
    @SerializedName("badge_type")
    val badgeType: Int?
) : Parcelable
