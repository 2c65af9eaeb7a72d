/*
 * Compose-stable list of an author's other products, where products may be null and hasMore comes
 * from has_more.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class SameAuthorOtherProduct(
    @SerializedName("has_more") val hasMore: Boolean,
    @SerializedName("products") val products: List<Product>?
)
