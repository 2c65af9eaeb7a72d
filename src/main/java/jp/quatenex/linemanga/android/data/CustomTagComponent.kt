/*
 * Models a tag's product list read from JSON, with the tag's targeting fields and a hasMore flag;
 * @Immutable lets Compose treat instances as stable.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class CustomTagComponent(
    @SerializedName("has_more") val hasMore: Boolean,
    val tag: Tag?,
    @SerializedName("products") val items: List<Product>?
) {
    @Immutable
    data class Tag(
        val id: Int,
        val name: String?,
        @SerializedName("activity_type") val activityType: String?,
        @SerializedName("gender") val gender: String?,
        @SerializedName("os") val os: String?,
        @SerializedName("age_range") val ageRange: String?
    )
}
