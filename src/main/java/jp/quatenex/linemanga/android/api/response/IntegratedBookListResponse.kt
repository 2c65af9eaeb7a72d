/*
 * Gson-mapped response for a book list under an integrated product, holding counts, the last-read
 * position, the books and product flags. Result derives tab state from its optional periodic and
 * store entries and the product's periodic flag. It can also remap the last-read index for a sort
 * order. isValid additionally requires result to be present.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class IntegratedBookListResponse(val result: Result? = null) : ApiResponse() {

    data class Result(
        @SerializedName("book_total_count") val bookTotalCount: Int,
        @SerializedName("display_book_total_count") val displayBookTotalCount: Int,
        @SerializedName("integrated_product") val integratedProduct: IntegratedProduct?,
        @SerializedName("last_read_index") val lastReadIndex: Int?,
        @SerializedName("last_read_book_id") val lastReadBookId: String?,
        @SerializedName("book_list") val bookList: List<Book>,
        @SerializedName("product") val productInfo: ProductInfo
    ) {
        /**
         * Both the periodic and the store entries must exist with non-empty ids; a missing entry
         * or an empty id on either side gives false.
         */
        private fun hasTwoTabs(): Boolean {
            val periodicId: String? = integratedProduct?.periodicProductInfo?.id
            val storeId: String? = integratedProduct?.storeProductInfo?.id
            return periodicId?.isNotEmpty() == true && storeId?.isNotEmpty() == true
        }

        private fun hasNewPeriodic(): Boolean {
            return integratedProduct?.periodicProductInfo?.isNew == true
        }

        private fun hasNewStore(): Boolean {
            return integratedProduct?.storeProductInfo?.isNew == true
        }

        fun hasLastRead(): Boolean {
            return lastReadBookId != null
        }

        /**
         * Returns this unchanged unless the sort is UPDATE and an index exists; otherwise returns
         * a copy whose index is mirrored end to end, e.g. total 10 and index 2 give 10 - 1 - 2 =
         * 7.
         */
        fun correctLastReadIndex(bookSortType: BookSortType): Result {
            if (bookSortType != BookSortType.UPDATE || lastReadIndex == null) return this
            return copy(lastReadIndex = bookTotalCount - 1 - lastReadIndex)
        }

        /**
         * The last flag is taken straight from productInfo.isPeriodic, so the periodic tab counts
         * as selected whenever the product itself is periodic.
         */
        fun getTabsStatus() =
            TabsStatus(hasTwoTabs(), hasNewPeriodic(), hasNewStore(), productInfo.isPeriodic)
    }

    class IntegratedProduct(
        @SerializedName("periodic_product") val periodicProductInfo: IntegratedProductInfo?,
        @SerializedName("store_product") val storeProductInfo: IntegratedProductInfo?
    )

    class IntegratedProductInfo(
        @SerializedName("id") val id: String,
        @SerializedName("is_new") val isNew: Boolean
    )

    class ProductInfo(
        @SerializedName("name") val name: String,
        @SerializedName("is_daily_free") val isDailyFree: Boolean,
        @SerializedName("is_periodic") val isPeriodic: Boolean,
        @SerializedName("is_private_brand") val isPrivateBrand: Boolean,
        @SerializedName("is_bulk_purchase") val isGarriFen: Boolean
    )

    data class TabsStatus(
        val hasTwoTabs: Boolean,
        val hasNewPeriodic: Boolean,
        val hasNewStore: Boolean,
        val isPeriodicTabSelected: Boolean
    )

    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }
}
