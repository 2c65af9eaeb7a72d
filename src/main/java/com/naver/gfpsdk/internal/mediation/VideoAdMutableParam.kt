/*
 * Holds the video options, player and container view for one video ad; only the options can be
 * reassigned after construction.
 */
package com.naver.gfpsdk.internal.mediation

import android.view.ViewGroup
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpVideoAdOptions
import com.naver.gfpsdk.mediation.AdVideoPlayer

internal data class VideoAdMutableParam(
    var videoAdOptions: GfpVideoAdOptions,
    val adVideoPlayer: AdVideoPlayer,
    val uiContainer: ViewGroup,
    val clickHandler: ClickHandler? = null
)
