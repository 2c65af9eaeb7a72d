/*
 * Holds an image URL, title and subtitle, with Gson mapping the snake_case keys image_url and
 * sub_title onto these fields.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class DradeDexInfo(
    @SerializedName("image_url") val imageUrl: String,
    val title: String,
    @SerializedName("sub_title") val subTitle: String
)
