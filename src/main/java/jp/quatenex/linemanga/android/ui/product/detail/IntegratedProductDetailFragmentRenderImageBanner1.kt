/*
 * Handles a tap on an image banner. It opens the banner's target URI with the default URL handler
 * when the URI is non-empty, then sends a banner event in either case.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.text.TextUtils
import android.view.View
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.utils.Utils
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderImageBanner1(
        val banner: ImageBanner,
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        val targetUri = this.banner.targetUri
        // TextUtils.isEmpty is true for both null and empty strings, so neither one opens a URL.
        if (!TextUtils.isEmpty(targetUri)) {
            Utils.openUrlDefault(this.fragment.context, targetUri)
        }
        this.fragment.sendBannerEvent("banner")
    }
}
