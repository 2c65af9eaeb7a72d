package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.StaticResource

/** A creative that carries static, iframe and HTML resources. */
interface ResourcesProvider {
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>

    /** One resource chosen for display; weight ranks the kinds when fitting companions. */
    sealed class Resource(val content: String, val weight: Double) {
        class Html(content: String) : Resource(content, 3.0)
        class IFrame(content: String) : Resource(content, 2.0)
        class Image(content: String) : Resource(content, 1.0)
    }
}
