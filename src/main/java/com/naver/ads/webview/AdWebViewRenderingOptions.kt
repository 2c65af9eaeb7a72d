package com.naver.ads.webview

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.ads.webview.mraid.MraidPlacementType

/** How an ad web view renders its markup. */
data class AdWebViewRenderingOptions @JvmOverloads constructor(
    val baseUrl: String?,
    val adSize: AdWebViewSize,
    val placementType: MraidPlacementType = MraidPlacementType.INLINE,
    val clickHandler: ClickHandler = DefaultClickHandler()
)
