/*
 * Carries a book's fixed-term data read from snake_case JSON keys, can go through Java
 * serialization, and is turned into a Book by getBook.
 */
package jp.quatenex.linemanga.android.data.tagitem

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FixedTermBook(
    val id: String,
    @SerializedName(value = "fixed_term")
    val fixedTerm: String?,
    @SerializedName(value = "is_periodic")
    val isPeriodic: Boolean,
    @SerializedName(value = "book_unique_id")
    val bookUniqueId: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
