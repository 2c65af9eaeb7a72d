package com.naver.ads.video.vast

/** A resolved ad chosen for playback. */
interface SelectedAd : ResolvedAd {
    val linearWidth: Int
    val linearHeight: Int
    val isLinear: Boolean

    companion object {
        /** Width over height of the linear media, or 0 when the height is unknown. */
        @JvmStatic
        fun getAspectRatio(selectedAd: SelectedAd?): Float {
            if (selectedAd == null || selectedAd.linearHeight <= 0) return 0f
            return selectedAd.linearWidth.toFloat() / selectedAd.linearHeight
        }
    }
}
