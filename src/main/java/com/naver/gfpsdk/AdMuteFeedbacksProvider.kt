package com.naver.gfpsdk

/**
 * Implemented by the OptOut and AdMute choices, which carry feedback options. Privacy does not.
 */
interface AdMuteFeedbacksProvider {

    /**
     * Get AdMuteFeedback of ads.
     * Get the feedback list that will be displayed on the ad. You can present feedback options to the user.
     */
    val adMuteFeedbacks: List<AdMuteFeedback>
}
