/*
 * Record with an id and nullable fixed term; Gson reads the JSON key fixed_term into fixedTerm.
 */
package jp.quatenex.linemanga.android.data.tagitem

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThickSampleBook(
    val id: String,
    @SerializedName("fixed_term")
    val fixedTerm: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
