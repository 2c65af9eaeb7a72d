package com.naver.gfpsdk

/**
 * Sealed, so a when over these three cases is exhaustive.
 */
sealed interface GfpAdChoicesData {

    /**
     * Represents an ad choices data for privacy.
     * @property privacyUrl privacy url.
     */
    data class Privacy(
        val privacyUrl: String,
    ) : GfpAdChoicesData

    /**
     * Represents an ad choices data for opt out.
     * @property privacyUrl privacy url.
     * @property adMuteFeedbacks list of AdMuteFeedback objects.
     */
    data class OptOut(
        val privacyUrl: String,
        override val adMuteFeedbacks: List<AdMuteFeedback>,
    ) : GfpAdChoicesData, AdMuteFeedbacksProvider

    /**
     * Represents an ad choices data for ad mute.
     * @property adMuteFeedbacks list of AdMuteFeedback objects.
     */
    data class AdMute(
        override val adMuteFeedbacks: List<AdMuteFeedback>,
    ) : GfpAdChoicesData, AdMuteFeedbacksProvider
}
