/*
 * Tap handler for the top image. It builds a full-screen image viewer dialog around the given URL,
 * shows it, and logs a "portrait" button click.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.detail.ImageViewerDismissListener
import jp.quatenex.linemanga.android.ui.detail.ImageViewerKeyListener
import jp.quatenex.linemanga.android.ui.detail.ImageViewerOnShowListener
import jp.quatenex.linemanga.android.ui.detail.ImageViewerView
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView

class RenderTopImageDialogAction(
    private val imageUrl: String,
    private val thumbnailView: ThumbnailImageView,
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        val context = thumbnailView.context
        val imageViewerView = ImageViewerView(context, null, 0)
        // The dialog uses the ImageViewerDialog style and sends its key events to the viewer view.
        val dialog = AlertDialog.Builder(
            thumbnailView.context,
            R.style.ImageViewerDialog
        ).apply {
            setView(imageViewerView)
            setOnKeyListener(ImageViewerKeyListener(imageViewerView))
        }.create()
        // Both listeners are attached before show(). The viewer receives the thumbnail and URL
        // when the dialog shows, and the viewer's own dismiss closes the dialog.
        dialog.setOnShowListener(ImageViewerOnShowListener(imageViewerView, thumbnailView, imageUrl))
        imageViewerView.setOnDismissListener(ImageViewerDismissListener(dialog))
        dialog.show()
        fragment.sendCommonButtonClickEvent("portrait", false)
    }
}
