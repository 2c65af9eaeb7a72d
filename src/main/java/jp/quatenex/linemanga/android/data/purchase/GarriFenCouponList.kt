package jp.quatenex.linemanga.android.data.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.utils.DateUtil

/**
 * クーポンリスト
 *
 * @property coupons クーポンリスト
 */
class GarriFenCouponList(private val coupons: List<CouponInfo>?) {
    /**
     * クーポン使用期限チェック、使用回数チェックを行い有効なクーポンのみを返す
     * @return List<[CouponInfo]> 有効なクーポンリスト
     */
    private val activateCoupons: List<CouponInfo>
        get() {
            val now = DateUtil.now()
            // Recomputed against the current time on every access; null coupons give an empty
            // list.
            return coupons?.filter { !it.isExpiredFrom(now) && it.hasRemainingUseCount } ?: listOf()
        }

    /**
     * 使用対象の商品IDから、対象のクーポンを返す
     * @param bookIdList 商品IDリスト
     * @return クーポンリスト
     */
    fun enableCouponList(bookIdList: List<String>): List<CouponInfo> {
        // Two or more IDs also require enableGarriFen; a single ID does not.
        val isBulkEnable = bookIdList.size > 1
        return (coupons ?: emptyList()).filter {
            if (isBulkEnable) {
                it.enableGarriFen && it.isIncludedInCouponTarget(bookIdList)
            } else {
                it.isIncludedInCouponTarget(bookIdList)
            }
        }
    }

//region for bulk purchase
    /**
     * 有効なクーポンがあるかどうか
     * @return true:あり, false:なし
     */
    val hasCoupon: Boolean
        get() = activateCoupons.isNotEmpty()

    /**
     * 使用可能なクーポンの内、対象となる最初のクーポンを返す
     *
     * @param books 商品リスト
     * @return クーポン情報
     */
    fun getMostEffectiveCoupon(books: List<Book>): CouponInfo? {
        return getMostEffectiveCouponAndPrice(books)?.second
    }

    /**
     * 使用可能なクーポンの内、対象となる最初のクーポンと、適用後の合計価格を返す
     *
     * @param books 商品リスト
     * @return クーポン適用後の合計価格とクーポン情報
     */
    fun getMostEffectiveCouponAndPrice(books: List<Book>): Pair<Int, CouponInfo>? {
        if (activateCoupons.isEmpty()) return null

        val bookIdList = books.map { it.id }
        // The first matching coupon in list order is used, not the one giving the lowest total.
        val bestCoupon = enableCouponList(bookIdList).firstOrNull() ?: return null

        val discountBookIdMap = bestCoupon.discountBookIdMap
        val isBulkCoupon = bestCoupon.enableGarriFen && books.size >= 2
        val isExclusiveCoupon = books.size == 1

        return if (isBulkCoupon || isExclusiveCoupon) {
            // Books missing from discountBookIdMap keep sellingPrice, e.g. 500 discounted to 300
            // plus 400 gives 700.
            Pair(
                books.sumBy { discountBookIdMap[it.id]?.discountPrice ?: it.sellingPrice },
                bestCoupon
            )
        } else {
            // Only reached with an empty book list, because enableCouponList already requires bulk
            // support for two or more books.
            null
        }
    }
//endregion
}
