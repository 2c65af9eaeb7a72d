/*
 * Declares a single-method callback that receives a video ad error, so it can be passed as a
 * lambda.
 */
package com.naver.ads.video

public fun interface VideoAdErrorListener {
    public fun onAdError(error: VideoAdError)
}
