/*
 * Models a coupon that Gson decodes from snake_case JSON keys, and works out what a purchase costs
 * with it. Sale discounts come from discountBooks and rental discounts from discountRentalPrices.
 * Each is matched to a book by bookId, and the book's sellingPrice is used when no entry matches.
 * The other checks use the use count, the expiry instant and the target id lists to decide whether
 * the coupon applies.
 */
package jp.quatenex.linemanga.android.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.Instant
import java.util.Date
import jp.quatenex.linemanga.android.data.Book

data class CouponInfo(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("discount_info")
    val discountInfo: CouponDiscountInfo,

    @SerializedName("periodic_store_usable_flag")
    val rawPeriodicStoreUsableFlag: String,

    // 残使用可能枚数, 無制限の場合はnullが返される
    @SerializedName("remain_use_count")
    val remainUseCount: Int?,

    @SerializedName("use_expiry")
    val rawUseExpiry: Instant,

    @SerializedName("enable_bulk_purchase")
    val enableGarriFen: Boolean,

    @SerializedName("books")
    val discountBooks: List<DiscountBook> = listOf(),

    @SerializedName("rental_books")
    val discountRentalPrices: List<DiscountRentalPrice> = listOf(),

    @SerializedName("url")
    val couponPageUrl: String?,
) : Serializable {
    /**
     * Rebuilt on every read; if two entries share a bookId, the later one wins here, while the
     * price methods take the first match.
     */
    val discountBookIdMap: Map<String, DiscountBook> get() = discountBooks.associateBy { it.bookId }

    /**
     * Converts the Instant that Gson reads into a new Date on each read, for the Date-based
     * isExpiredFrom.
     */
    val useExpiry: Date get() = Date.from(rawUseExpiry)

    val periodicStoreUsableFlag get() = PeriodicStoreUsableFlag.of(rawPeriodicStoreUsableFlag)

    /**
     * Wraps the book in a one-element list, so only the single-book branch runs and enableGarriFen
     * is ignored.
     */
    fun getCouponDiscountPrice(book: Book): Int? {
        return getCouponDiscountPrice(listOf(book))
    }

    /**
     * With two or more books, discounts apply only when enableGarriFen is set, but a lone book
     * always gets its discount. Example: prices 500 and 400 with a 300 discount on the first give
     * 700 in bulk and 900 without. An empty list gives 0.
     */
    fun getCouponDiscountPrice(buyBookList: List<Book>): Int? {
        return if (buyBookList.size >= 2) {
            // 一括適用の場合
            buyBookList.map { book ->
                (if (enableGarriFen) {
                    discountBooks.firstOrNull { it.bookId == book.id }?.discountPrice
                } else {
                    null
                }) ?: book.sellingPrice
            }.sum()
        } else if (buyBookList.size == 1) {
            // 一括適用ではない場合
            val book = buyBookList.first()
            discountBooks.firstOrNull { it.bookId == book.id }?.discountPrice ?: book.sellingPrice
        } else if (buyBookList.isEmpty()) {
            0
        } else {
            null
        }
    }

    /**
     * 引数の書籍に対してクーポン割引済みレンタル価格を返す
     *
     * @param book
     * @return [DiscountRentalPrice]の割引価格、対象外の場合は販売価格
     */
    fun getCouponDiscountRentalPrice(book: Book): Int? {
        // The list always holds one element, so only the single-book branch runs: a rental entry
        // of 200 gives 200, and no entry gives sellingPrice.
        val buyBookList = listOf(book)
        return if (buyBookList.size >= 2) {
            // 一括適用の場合
            buyBookList.map { bookItem ->
                (if (enableGarriFen) {
                    discountRentalPrices.firstOrNull { it.bookId == bookItem.id }?.discountRentalPrice
                } else {
                    null
                }) ?: bookItem.sellingPrice
            }.sum()
        } else if (buyBookList.size == 1) {
            // 一括適用ではない場合
            val singleBook = buyBookList.first()
            discountRentalPrices.firstOrNull { it.bookId == singleBook.id }?.discountRentalPrice
                ?: singleBook.sellingPrice
        } else if (buyBookList.isEmpty()) {
            0
        } else {
            null
        }
    }

    // 残使用可能枚数の制限はない または 残使用可能枚数が1以上
    val hasRemainingUseCount get() = remainUseCount == null || remainUseCount > 0

    /**
     * Uses strictly before, so a coupon whose expiry equals targetDate still counts as unexpired.
     */
    fun isExpiredFrom(targetDate: Date): Boolean {
        return useExpiry.before(targetDate)
    }

    /**
     * True only if every id has a sale discount entry; an empty list gives true.
     */
    fun isIncludedInCouponTarget(bookIdList: List<String>): Boolean {
        return bookIdList.all { it in discountBooks.map { book -> book.bookId } }
    }

    /**
     * Same rule checked against the rental entries; an empty list also gives true.
     */
    fun isIncludedInCouponTargetForRental(bookIdList: List<String>): Boolean {
        return bookIdList.all { it in discountRentalPrices.map { price -> price.bookId } }
    }
}
