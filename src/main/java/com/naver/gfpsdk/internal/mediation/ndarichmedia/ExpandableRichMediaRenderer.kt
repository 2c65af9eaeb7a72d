/*
 * Base renderer for expandable rich media views; it forwards each expandable ad event to the
 * callback, and drops it when no callback is set.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia

import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

abstract class ExpandableRichMediaRenderer<TMediaExtensionView : ExpandableRichMediaView>(
    resolvedAd: ResolvedAd
) : RichMediaRenderer<TMediaExtensionView>(resolvedAd) {

    override fun onExpandableAdEvent(event: ExpandableAdEvent) {
        callback?.onExpandableAdEvent(event)
    }
}
