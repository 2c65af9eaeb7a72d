/*
 * Base for coupon screens inside a tab: it inflates the coupon layout, sets up the header and
 * places a WebViewFragment for the subclass's start URL in the content container. Each URL the web
 * view asks about passes urlOverloadingCoupon. Once a product was selected, that method treats the
 * URL as handled; otherwise it asks the subclass's handleCouponUrl. Subclasses use requestProduct
 * and parseUrlTarget from there. productSelected is the shared flag: it is set when a product is
 * requested and cleared when the view is destroyed.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.databinding.CouponWebviewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment

abstract class CouponWebViewFragment : BaseInTabFragment() {
    var productSelected: Boolean = false
    lateinit var binding: CouponWebviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<CouponWebviewBinding>(
            inflater,
            R.layout.coupon_webview,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        // ヘッダーの設定
        binding.headerBinding.apply {
            headerTitle.text = getString(R.string.coupon)
            headerImage.setOnClickAction {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // getStartUrl is called twice here, so it must return the same value both times. A null or
        // empty URL shows the default error snackbar and leaves the container empty.
        val webViewFragment = if (!getStartUrl().isNullOrEmpty()) {
            WebViewFragment.newInstance(getStartUrl()!!).apply {
                urlOverrideHandler = this@CouponWebViewFragment::urlOverloadingCoupon
            }
        } else {
            showSnackBarForFragment(getString(R.string.error_default_message))
            null
        }

        // Web部分の表示をセットする
        webViewFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.content_container,
                    it, "ContentFragment"
                )
                .commitAllowingStateLoss()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        productSelected = false
    }

    abstract fun getStartUrl(): String?

    abstract fun handleCouponUrl(view: WebView, url: String): Boolean

    private fun urlOverloadingCoupon(view: WebView, url: String): Boolean =
        if (productSelected) {
            true
        } else {
            handleCouponUrl(view, url)
        }

    fun requestProduct(productId: String) {
        // The flag is set before the fetch starts, so further URLs are ignored while the product
        // loads. The fetch is skipped when the activity is not a LineMangaMainActivity.
        productSelected = true
        (activity as? LineMangaMainActivity)?.fetchProduct(
            productId,
            false,
            object : LineMangaMainActivity.ProductReceiveListener {
                override fun onProductReceived(product: Product) {
                    openProductEntry(product)
                }

            }
        )
    }

    fun parseUrlTarget(url: String): Pair<String?, Boolean> {
        return when {
            // Example: <scheme>://product/42?no_coupon_detail=1 gives ("42", true). A web
            // product_list URL gives its product_id query value, or null, with false. Any other
            // URL gives (null, false).
            url.startsWith("${getString(R.string.scheme)}://product") -> {
                val uri = Uri.parse(url)
                val isDetail = uri.getQueryParameter("no_coupon_detail") == "1"
                uri.pathSegments.last() to isDetail
            }

            url.startsWith("https://${getString(R.string.web_url_host)}/book/product_list") -> {
                Uri.parse(url).getQueryParameter("product_id") to false
            }

            else -> null to false
        }
    }

    /** Leaves the coupon page the same way as the header's back button. */
    fun closePage() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
