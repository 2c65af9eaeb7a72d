/*
 * Exposes the displayed view and an optional, settable election ad badge image.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import android.widget.ImageView

interface MediaExtensionView {
    val currentView: View
    var electionAdBadge: ImageView?
}
