/*
 * Callback for the top thumbnail's image load. On success it picks the largest available image URL
 * and makes a tap on the thumbnail open that image in a viewer dialog. On failure, or when no URL
 * is usable or the product has no image, it hides the thumbnail.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.os.Build
import android.text.TextUtils
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.extensions.gone
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView

class RenderTopImageAction(
    private val thumbnails: Thumbnails,
    private val thumbnail: Thumbnail,
    private val product: Product,
    private val thumbnailView: ThumbnailImageView,
    private val fragment: IntegratedProductDetailFragment
) : (ImageLoadState) -> Unit {
    override fun invoke(loadState: ImageLoadState) {
        when (loadState) {
            ImageLoadState.Success -> {
                // The order of preference is xxlarge on API 26 and later only, then xlarge, then
                // the thumbnail's own URL. For example, on API 25 with both sizes set, xlarge is
                // used.
                val url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && thumbnails.xxlarge != null) {
                    thumbnails.xxlarge!!.url
                } else if (thumbnails.xlarge != null) {
                    thumbnails.xlarge!!.url
                } else {
                    thumbnail.url
                }
                if (!TextUtils.isEmpty(url) && !product.isNoImage) {
                    url?.let {
                        thumbnailView.onClick(RenderTopImageDialogAction(it, thumbnailView, fragment))
                    }
                } else {
                    thumbnailView.gone()
                }
            }
            ImageLoadState.Failure -> thumbnailView.gone()
            else -> {}
        }
    }
}
