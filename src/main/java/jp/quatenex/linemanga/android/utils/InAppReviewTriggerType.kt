/*
 * Maps each review trigger to the count that `InAppReviewUtils` checks.
 */
package jp.quatenex.linemanga.android.utils

enum class InAppReviewTriggerType(val showReviewCount: Int) {

    LIKE(showReviewCount = 5),
    RATE_5_STAR(showReviewCount = 0),
    SHARE(showReviewCount = 0)
}
