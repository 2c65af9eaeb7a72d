/*
 * Decides, per trigger, whether to ask for an in-app review and, if so, requests and launches the
 * Play review flow. Nothing happens once the preferences report that a review has been shown.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import jp.quatenex.linemanga.android.data.utils.PrefUtils

object InAppReviewUtils {

    val impl = lazy { InAppReviewUtilImpl() }

    @JvmStatic
    fun requestReviewIfNeeded(inAppReviewUtils: InAppReviewUtils, activity: Activity, useCase: InAppReviewTriggerType) {
        val prefUtils = PrefUtils.getInstance(activity)

        inAppReviewUtils.impl.value.run {
            val hasInAppReviewShown = prefUtils.hasInAppReviewShown()
            if (!hasInAppReviewShown) {
                var shouldShowReview = false
                when (useCase) {
                    InAppReviewTriggerType.LIKE -> {
                        // The like counter only grows while no review has been shown; the like
                        // whose returned count is 5 or more asks for a review.
                        val currentCount = prefUtils.increaseAndGetLikeCount()
                        shouldShowReview = currentCount >= useCase.showReviewCount
                    }
                    // The `showReviewCount` of these triggers is never read; they ask whenever no
                    // review has been shown yet.
                    InAppReviewTriggerType.RATE_5_STAR,
                    InAppReviewTriggerType.SHARE -> {
                        shouldShowReview = true
                    }
                }

                if (shouldShowReview) {
                    val manager = ReviewManagerFactory.create(activity)
                    val request = manager.requestReviewFlow()
                    // The flow launches only after the request succeeds; a failed request has no
                    // listener, so it ends silently.
                    request.addOnSuccessListener { reviewInfo ->
                        manager.launchReviewFlow(activity, reviewInfo)
                    }
                }
            }
        }
    }

    fun tryRequestReview(activity: Activity, useCase: InAppReviewTriggerType) {
        requestReviewIfNeeded(InAppReviewUtils, activity, useCase)
    }
}
