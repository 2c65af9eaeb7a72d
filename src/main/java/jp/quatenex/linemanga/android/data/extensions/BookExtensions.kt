/*
 * Picks the cheapest-making coupon for a book and works out remaining rental seconds, which
 * decides whether the book counts as periodically rented.
 */
package jp.quatenex.linemanga.android.data.extensions

import kotlin.math.min

import jp.quatenex.linemanga.android.data.Book

/**
 * 適応可能なクーポンから一番安くなるものを抽出する
 */
fun Book.detectApplicableCoupon(): jp.quatenex.linemanga.android.data.api.CouponInfo? {
    // Keeps coupons targeting this book for purchase or rental, then takes the largest discount;
    // null when none match.
    return coupons.filter {
        // 購入/レンタルに適応可能なクーポン一覧に取得する
        it.isIncludedInCouponTarget(listOf(id)) || it.isIncludedInCouponTargetForRental(
            listOf(id)
        )
    }.maxByOrNull { it.discountInfo.discountInfo }
}

/**
 * 期限切れまでの残り秒数を取得する
 */
fun Book.getExpireOn(): Int {
    // 現在のタイムスタンプ → expiration_sec以内ならそのタイムスタンプを使う
    val res = (this.expiredOn?.toInt() ?: 0) - (System.currentTimeMillis() / 1000).toInt()
    // Example: expiredOn 500 seconds from now with expirationSec 300 gives 300; past or null
    // expiredOn gives 0.
    return if (res > 0) min(res, this.expirationSec) else 0
}

/**
 * 定期レンタル状態かどうかを取得する
 */
fun Book.isPeriodicRental(): Boolean {
    // Depends on the clock at call time.
    return this.getExpireOn() > 0
}
