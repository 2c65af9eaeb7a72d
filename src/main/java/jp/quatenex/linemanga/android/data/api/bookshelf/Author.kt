/*
 * Author profile read by Gson. Every field is nullable, so a key missing from the JSON leaves
 * null. The JSON key twitter is stored in xCorp.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("profileText") val profileText: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("profileImage") val profileImage: String?,
    @SerializedName("lineat") val lineat: String?,
    @SerializedName("facebook") val facebook: String?,
    @SerializedName("twitter") val xCorp: String?,
    @SerializedName("homepage") val homepage: String?,
)
