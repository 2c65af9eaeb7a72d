/*
 * Opens the detail page for one coupon id in the shared coupon web view and turns product links
 * clicked there into native product requests. getStartUrl builds the page URL from the configured
 * detail URL plus an id query parameter. handleCouponUrl is reached through the base class's URL
 * hook and marks the fragment as a detail page once a product link was followed. While
 * isDetailPage is set, later URLs go back to the web view and onCreateView sets up only the
 * header, whose button calls closePage. onStart then reloads the content.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.CouponWebviewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class CouponDetailWebViewFragment : CouponWebViewFragment() {

    var isDetailPage: Boolean = false

    override fun getStartUrl(): String? {
        // A missing configured URL or a missing coupon_id argument yields null, which makes the
        // base class show its error snackbar.
        val couponDetailUrl = LineManga.getInstance().couponConfig.couponDetailUrl ?: return null

        val couponId = arguments?.getString(COUPON_ID) ?: return null

        return Uri.parse(couponDetailUrl).buildUpon()
            .appendQueryParameter("id", couponId)
            .build()
            .toString()
    }

    override fun handleCouponUrl(view: WebView, url: String): Boolean {
        if (isDetailPage) return false
        // isDetail is true only for a product link carrying no_coupon_detail=1; for example
        // <scheme>://product/123?no_coupon_detail=1 gives id 123 and true.
        val (id, isDetail) = parseUrlTarget(url)
        id ?: return false
        // ネイティブの商品ページに移行
        requestProduct(id)
        isDetailPage = isDetail

        return true
    }

    override fun getTabTitle(): String = "coupon_detail"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isDetailPage) {
            val detailBinding = DataBindingUtil.inflate<CouponWebviewBinding>(
                inflater,
                R.layout.coupon_webview,
                container,
                false
            )
            detailBinding.lifecycleOwner = viewLifecycleOwner
            // The header is set as in the base, and the web view kept in the child fragment
            // manager comes back into the content container.
            binding = detailBinding
            detailBinding.headerBinding.headerTitle.text = getString(R.string.coupon)
            detailBinding.headerBinding.headerImage.setOnClickAction { closePage() }
            return detailBinding.root
        } else {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        if (isDetailPage) reloadContent()
    }

    companion object {
        private const val COUPON_ID = "coupon_id"

        fun newInstance(couponId: String): CouponDetailWebViewFragment = CouponDetailWebViewFragment().apply {
            arguments = bundleOf(COUPON_ID to couponId)
        }

        fun isFlagEnabled(value: String?): Boolean = value == "1"
    }
}
