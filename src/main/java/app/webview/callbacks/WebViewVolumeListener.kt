/*
 * Forwards each scale value given to a() to c() on owner.j and then on owner.k.
 */
package app.webview.callbacks

import com.naver.ads.internal.f
import com.naver.ads.internal.webview.e

class WebViewVolumeListener(
    val owner: e,
) : f.a_2 {
    override fun a(scale: Float) {
        owner.j.c(scale)
        owner.k.c(scale)
    }
}
