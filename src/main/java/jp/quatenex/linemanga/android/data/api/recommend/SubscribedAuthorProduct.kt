/*
 * Gson maps an author the user subscribes to into this model for a home recommendation list.
 * Derived properties prepare the count and thumbnails for display, and areItemsTheSame lets list
 * diffing match entries by author.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class SubscribedAuthorProduct(
    @SerializedName("author_id") val id: String?,
    @SerializedName("author_name") val name: String?,
    @SerializedName("product_count") val count: Int?,
    @SerializedName("thumbnails") val thumbnails: Thumbnails,
    @SerializedName("is_no_image") val isNoImage: Boolean?,
    @SerializedName("log_context") val logContext: Map<String, String?>?
) : DiffItem<SubscribedAuthorProduct> {

    /**
     * A null count becomes the text "null", because string templates print null that way.
     */
    val countString: String
        get() = "$count"
    /**
     * Only an explicit true hides the thumbnails; false or a missing flag returns them.
     */
    val validThumbnails: Thumbnails?
        get() = if (isNoImage == true) {
            null
        } else {
            thumbnails
        }

    /**
     * Two entries with equal ids match even if other fields differ, and two null ids also match.
     */
    override fun areItemsTheSame(newItem: SubscribedAuthorProduct): Boolean {
        return id == newItem.id
    }
}
