package com.naver.gfpsdk

/**
 * Options available on the [GfpRewardedAd]
 */
class GfpRewardedAdOptions internal constructor() {
}
