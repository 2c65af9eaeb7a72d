/*
 * Runs work on owner chosen by kind. Kind 0 pushes b.a.P, the placement type, suggestedContext and
 * u into owner.k, with owner.k() and owner.l() called in between. It then sends "onReady()" and
 * starts observe(). Every other kind only calls owner.k() then owner.l().
 */
package app.webview.callbacks

import com.naver.ads.internal.webview.b
import com.naver.ads.internal.webview.e

class WebViewLoadRunnable(
    val owner: e,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val bridge = owner.k
                val html = b.a.P
                bridge.injectJavascriptIfAttached(html)
                val placementType = owner.p_2
                bridge.g(placementType)
                bridge.d(owner.suggestedContext)
                owner.k()
                owner.l()
                bridge.f(owner.u)
                bridge.injectJavascriptIfAttached("onReady()")
                bridge.observe()
            }
            1 -> {
                owner.k()
                owner.l()
            }
            else -> {
                owner.k()
                owner.l()
            }
        }
    }
}
