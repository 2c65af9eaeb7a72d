/*
 * Parcelable new-arrival category read by Gson from name, type and genre_id. The DEFAULT entry has
 * an empty name, type ALL and no genre.
 */
package jp.quatenex.linemanga.android.data.api.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.newarrival.NewArrivalCategoryType
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewArrivalCategory(
    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: NewArrivalCategoryType,

    @SerializedName("genre_id")
    val genreId: String?
) : Parcelable {
    companion object {
        val DEFAULT = NewArrivalCategory(
            name = "",
            type = NewArrivalCategoryType.ALL,
            genreId = null
        )
    }
}
