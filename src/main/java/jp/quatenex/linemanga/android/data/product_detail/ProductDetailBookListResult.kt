/*
 * Gson-mapped response for a product's book list: each property is filled from the snake_case JSON
 * key named in its @SerializedName, and bookList holds plain Book entries without any purchase
 * flag.
 */
package jp.quatenex.linemanga.android.data.product_detail

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Book

data class ProductDetailBookListResult(
    @SerializedName("book_total_count")
    val bookTotalCount: Int,
    @SerializedName("display_book_total_count")
    val displayBookTotalCount: Int,
    @SerializedName("integrated_product")
    val integratedProduct: IntegratedProduct?,
    @SerializedName("last_read_index")
    val lastReadIndex: Int?,
    @SerializedName("last_read_book_id")
    val lastReadBookId: String?,
    @SerializedName("book_list")
    val bookList: List<Book>,
    @SerializedName("product")
    val productInfo: ProductInfo,
)
