/*
 * Contract for driving an in-stream video player: start, pause, resume and destroy must be
 * implemented, skip, click and overlay calls default to doing nothing, and the three info getters
 * may return null.
 */
package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.GfpVideoAdQoeInfo
import com.naver.gfpsdk.NonLinearAdInfo

interface InStreamVideoPlayerController {

    fun start(enabled: Boolean)

    fun pause()

    fun resume()

    fun destroy()

    fun skip() {
    }

    fun clickVideoAd() {
    }

    fun showOverlayUi() {
    }

    fun hideOverlayUi() {
    }

    fun getNonLinearAdInfo(): NonLinearAdInfo?

    fun getLoudnessInfo(): String?

    fun getGfpVideoAdQoeInfo(): GfpVideoAdQoeInfo?
}
