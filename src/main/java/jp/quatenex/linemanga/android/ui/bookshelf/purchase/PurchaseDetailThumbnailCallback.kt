/*
 * A Picasso callback that, after a successful load, fits the image view to its measured width
 * using the drawable's intrinsic size. Errors leave the view as it is.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.widget.ImageView
import com.squareup.picasso.Callback
import jp.quatenex.linemanga.android.ui_core.extensions.ImageViewUtils

/**
 * サムネイルimageViewの大きさの修正
 */
class PurchaseDetailThumbnailCallback(private val imageView: ImageView) : Callback {
    override fun onSuccess() {
        imageView.drawable?.let {
            // Skipped while the view is unmeasured (width 0), so no zero target width is used.
            if (imageView.measuredWidth > 0) {
                ImageViewUtils.fitToWidth(imageView, it.intrinsicHeight, it.intrinsicWidth, imageView.measuredWidth)
            }
        }
    }

    override fun onError(ignored: Exception) {
        // EMPTY
    }
}
