/*
 * Sends an analytics event carrying the screen name, the list menu and the integrated product id
 * when it is invoked with no arguments.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderMoreButtons1(
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val result = this.fragment.result
        // Nothing is sent when the fragment has no result yet or when the result has no integrated
        // product id.
        if (result != null) {
            val integratedProductId = result.integratedProductId
            if (integratedProductId != null) {
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.put("screen", this.fragment.getScreenName())
                paramBuilder.put("menu", this.fragment.getListMenu())
                paramBuilder.setProductIds(integratedProductId)
                LineAnalyticsUtil.sendEvent(paramBuilder.params)
            }
        }
    }
}
