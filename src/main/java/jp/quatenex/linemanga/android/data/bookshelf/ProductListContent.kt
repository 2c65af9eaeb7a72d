/*
 * Holds read products parsed by Gson plus a nullable continuation cursor; @Immutable lets Compose
 * treat instances as stable.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class ProductListContent(
    @SerializedName("continuation_cursor")
    val continuationCursor: String?,
    @SerializedName("product_list")
    val productList: List<ReadProduct>
)
