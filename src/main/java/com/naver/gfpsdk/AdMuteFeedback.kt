package com.naver.gfpsdk

import androidx.annotation.StringRes

/**
 * Represents a feedback option that can be used to inform why the ad is being hidden.
 * @property url Report URL to notify the server about the feedback
 * @property descriptionResId Localized string resource id describing the feedback reason
 */
class AdMuteFeedback(
    muteUrl: String,
    code: String,
    description: String,
    @StringRes val descriptionResId: Int
) {
    /**
     * Every literal ${ADMUTE_REASON} placeholder is replaced with code. Without a placeholder, url
     * equals muteUrl.
     */
    val url: String = muteUrl.replace("\${ADMUTE_REASON}", code)
}
