/*
 * Serializable, Gson-mapped product id; copyToBook writes that id into a book's
 * integratedProductId and does nothing when the book is null.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IntegratedProduct(
    @SerializedName("id")
    val id: Int,
) : Serializable {

    fun copyToBook(book: Book?) {
        book?.let {
            it.integratedProductId = this.id
        }
    }
}
