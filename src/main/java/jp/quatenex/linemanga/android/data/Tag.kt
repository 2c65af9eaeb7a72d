/*
 * Gson-mapped tag with a name, id, view and item type codes, an optional banner, its books, a uri
 * and a status. Snake_case JSON keys map through SerializedName.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.quatenex.linemanga.android.data.api.recommend.TagStatus

data class Tag(
    val name: String? = null,
    val id: String? = null,
    @SerializedName("view_type")
    val viewType: Int = 0,
    @SerializedName("item_type")
    val itemType: Int = 0,
    @SerializedName("banner_image_url")
    val bannerImageUrl: String? = null,
    val items: List<BookDTO>? = null,
    val uri: String? = null,
    @SerializedName("tag_status")
    val tagStatus: TagStatus? = null,

    ) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized Tag instances readable across builds
         * while the field layout stays compatible.
         */
        private const val serialVersionUID: Long = 461204274177371079
    }
}
