/*
 * Shows the user's coupon list from the configured my-coupon URL and routes links clicked in it. A
 * coupon detail URL opens a CouponDetailWebViewFragment in the tab, while product links request
 * the native product page.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.net.Uri
import android.webkit.WebView
import androidx.core.os.bundleOf
import jp.quatenex.linemanga.android.LineManga

class MyCouponWebViewFragment : CouponWebViewFragment() {

    override fun getStartUrl(): String? = LineManga.getInstance().couponConfig.myCouponUrl

    override fun handleCouponUrl(view: WebView, url: String): Boolean {
        // Only URLs starting with the configured detail URL count; for example, that URL with
        // ?id=7 yields coupon id 7.
        val couponId = LineManga.getInstance().couponConfig.couponDetailUrl
            ?.takeIf { url.startsWith(it) }
            ?.let { Uri.parse(url) }
            ?.getQueryParameter("id")

        if (couponId != null) {
            // ネイティブのクーポンページに移行
            productSelected = true

            val detailFragment = CouponDetailWebViewFragment().apply {
                arguments = bundleOf("coupon_id" to couponId)
            }
            pushFragment(detailFragment)

        } else {
            val id = parseUrlTarget(url).first
            id ?: return false
            // ネイティブの商品ページに移行
            requestProduct(id)
        }
        return true
    }

    override fun getTabTitle(): String = "my_coupon"

    companion object {

        fun newInstance(): MyCouponWebViewFragment = MyCouponWebViewFragment()
    }
}
