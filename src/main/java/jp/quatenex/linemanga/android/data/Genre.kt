/*
 * Maps a genre's JSON id and name through Gson into a Serializable value with version 1.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Genre(
    @SerializedName("id")
    val genreId: String,
    @SerializedName("name")
    val name: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
