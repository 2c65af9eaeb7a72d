/*
 * Handles a click by reporting a "startClose" custom event and then calling the view's
 * startCloseAnim.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.dragexpandimage

import android.view.View
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaView

internal class CloseClickListener(private val imageView: DragExpandImageView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // DragExpandImageRenderer.onCustomEvent matches this exact string to fire the collapse
        // trackers.
        imageView.mediaExtensionEventListener.onCustomEvent(
            imageView.context,
            "startClose"
        )
        imageView.startCloseAnim()
    }
}
