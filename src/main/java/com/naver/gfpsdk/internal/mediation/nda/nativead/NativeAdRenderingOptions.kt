package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.view.View
import com.naver.gfpsdk.internal.mediation.nda.AdRenderingOptions

/** Rendering inputs shared by native ads: click handling and the views that take clicks. */
interface NativeAdRenderingOptions : AdRenderingOptions {
    val clickableViews: Map<String, View>
}
