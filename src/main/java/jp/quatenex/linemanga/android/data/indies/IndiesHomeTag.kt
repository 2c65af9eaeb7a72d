/*
 * Pairs a tag's id and name with the products listed under it. Each level pins serialVersionUID so
 * its serialized form does not depend on a computed one.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndiesHomeTag(
    @SerializedName("tag")
    val tag: Tag,
    @SerializedName("items")
    val items: List<IndiesHomeProduct>
) : Serializable {
    data class Tag(
        @SerializedName("id")
        val tagId: String,
        @SerializedName("name")
        val tagName: String,
    ): Serializable {

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
