/*
 * Callbacks a media extension view uses to report link clicks, custom string events and expandable
 * ad events back to its renderer.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.View
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.internal.mediation.nda.raw.LinkableResource

interface MediaExtensionEventListener {
    fun onAdClicked(view: View, resource: LinkableResource)
    fun onCustomEvent(context: Context, event: String)
    fun onExpandableAdEvent(event: ExpandableAdEvent)
}
