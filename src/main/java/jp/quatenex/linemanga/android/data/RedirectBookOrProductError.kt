/*
 * Parses a redirect error that describes an old and a new route, and picks a replacement book or
 * product id from the new route's params. Each getter tries fields in a fixed order and skips null
 * or empty strings. The validate methods compare that pick with the caller's old id.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import org.apache.commons.lang3.StringUtils

data class RedirectBookOrProductError(
    @SerializedName("result") val result: Result
) {
    /**
     * id wins over book_id. For example, id "" with book_id "b1" gives "b1", and both empty gives
     * null.
     */
    fun getNewBookId(): String? {
        return when {
            StringUtils.isNotEmpty(result.new.params.id) -> result.new.params.id
            StringUtils.isNotEmpty(result.new.params.bookId) -> result.new.params.bookId
            else -> null
        }
    }

    /**
     * Tries id, then product_id, then productIds, returning productIds as the raw string.
     */
    fun getNewProductId(): String? {
        return when {
            StringUtils.isNotEmpty(result.new.params.id) -> result.new.params.id
            StringUtils.isNotEmpty(result.new.params.productId) -> result.new.params.productId
            StringUtils.isNotEmpty(result.new.params.productIds) -> result.new.params.productIds
            else -> null
        }
    }

    // Property form of the two getters above, for the Kotlin callers.
    val newBookId: String? @JvmName("newBookId") get() = getNewBookId()
    val newProductId: String? @JvmName("newProductId") get() = getNewProductId()

    /**
     * False for a null old id. Otherwise true whenever the ids differ, including when no new id is
     * found.
     */
    fun validateNewBookId(oldBookId: String?): Boolean {
        if (oldBookId == null) return false
        return oldBookId != getNewBookId()
    }

    /**
     * Same rule, using the product id order.
     */
    fun validateNewProductId(oldProductId: String?): Boolean {
        if (oldProductId == null) return false
        return oldProductId != getNewProductId()
    }

    data class Result(
        val new: New,
        val old: Old
    ) {
        data class New(
            @SerializedName("path") val path: String,
            @SerializedName("params") val params: Params
        )

        data class Old(
            @SerializedName("path") val path: String,
            @SerializedName("params") val params: Params
        )

        data class Params(
            @SerializedName("id") val id: String?,
            @SerializedName("book_id") val bookId: String?,
            @SerializedName("product_id") val productId: String?,
            @SerializedName("productIds") val productIds: String?
        )
    }
}
