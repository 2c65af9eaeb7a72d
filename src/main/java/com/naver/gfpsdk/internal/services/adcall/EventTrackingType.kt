/*
 * Lists the ad events that can carry tracking URLs. Each entry is paired with the JSON key it is
 * read from and with whether its trackers are one-time, and every entry reports progress as false.
 */
package com.naver.gfpsdk.internal.services.adcall

import com.naver.gfpsdk.internal.EventTracker

enum class EventTrackingType(
    val key: String,
    override val oneTime: Boolean, // false 인 경우 중복 호출
) : EventTracker.Event {
    ACK_IMPRESSION("ackImpressions", true),
    CLICKED("clicks", false),
    COMPLETED("completions", true),
    MUTED("mute", true),
    ATTACHED("attached", true),
    RENDERED_IMPRESSION("renderedImpressions", true),
    VIEWABLE_IMPRESSION("viewableImpressions", true),
    LOAD_ERROR("loadErrors", true),
    START_ERROR("startErrors", false),
    LAZY_RENDER_MEDIA_FAILED("lazyRenderMediaFailed", true),
    /**
     * The JSON key is "close", not "closed".
     */
    CLOSED("close", true),
    V_IMP_1PX("vimp1px", true),
    V_IMP_100("vimp100", true),
    V_IMP_100P("vimp100p", true),
    BOUNCE("bounce", false),
    PRIV("priv", false);

    override val progress: Boolean = false
}
