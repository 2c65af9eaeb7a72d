/*
 * Holds one product entry of the indies home, which Gson parses from JSON. The product's own
 * fields sit in the nested Product, next to its author and genre. The whole tree implements
 * Serializable so it can travel through Java serialization.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Genre
import jp.quatenex.linemanga.android.data.Thumbnail

data class IndiesHomeProduct(
    @SerializedName("product")
    val product: Product,
    @SerializedName("author")
    val author: Author,
    @SerializedName("genre")
    val genre: Genre,
) : Serializable {

    data class Product(
        @SerializedName("id")
        val productId: String,
        @SerializedName("name")
        val productName: String,
        @SerializedName("comment_count")
        val commentCount: Int?,
        @SerializedName("like_count")
        val likeCount: Int?,
        @SerializedName("thumbnail")
        val thumbnail: Thumbnail?,
        @SerializedName("explanation")
        val explanation: String?,
    ) : Serializable {

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
