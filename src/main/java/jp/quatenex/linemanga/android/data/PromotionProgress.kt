/*
 * These are the results of PromotionInfo.promotionProgress, where NOT_AVAILABLE is checked before
 * any tier.
 */
package jp.quatenex.linemanga.android.data

enum class PromotionProgress {
    NOT_AVAILABLE, NO_REWARD, HALF_WAY, MAX_RATE
}
