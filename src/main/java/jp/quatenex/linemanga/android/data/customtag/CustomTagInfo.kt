/*
 * Tag record mapped by Gson with a numeric id and a status. parseToCustomTag turns it into a
 * CustomTag, dropping the status: for example, id 42 becomes "42" and name becomes title.
 */
package jp.quatenex.linemanga.android.data.customtag

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.recommend.TagStatus

@Immutable
data class CustomTagInfo(
    val id: Int,
    val name: String,
    @SerializedName("tag_group") val tagGroup: String,
    @SerializedName("tag_status") val tagStatus: TagStatus
) {

    fun parseToCustomTag(): CustomTag {
        return CustomTag(
            id = id.toString(),
            title = name,
            tagGroup = tagGroup
        )
    }
}
