/*
 * Runs one of two NextEpisodeComponentView callbacks, chosen by action. Action 0 passes a
 * next-episode click to the listener. Any other action treats the argument as an image load result
 * and reshapes the thumbnail to fit the loaded drawable.
 */
package app.belronor

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentView
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import kotlin.math.max

/** NextEpisodeComponentView callbacks: next episode click and thumbnail sizing after the image loads. */
class NextEpisodeCallback(val view: NextEpisodeComponentView, val action: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (action) {
            // If the listener is null, the click does nothing.
            0 -> (view.listener?.onNextEpisodeButtonClick())
            else -> {
                // For any action other than 0, the argument must be an ImageLoadState or this cast
                // throws. States other than Success leave the thumbnail unchanged.
                val loadState = p1 as ImageLoadState
                if (loadState is ImageLoadState.Success) {
                    val drawable = loadState.drawable ?: return
                    // The ratio is height over width. A 200×100 drawable gives 0.5, which is
                    // raised to 0.647 and cropped. A 100×200 drawable gives 2.0, which is kept and
                    // fitted.
                    val ratio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
                    val adjustedRatio = max(0.647f, ratio)
                    val ivLayoutParams =
                        view.binding.thumbnailView.layoutParams as ConstraintLayout.LayoutParams
                    // "W,1:r" lets ConstraintLayout compute the width from the height, so the
                    // width becomes the height divided by r.
                    ivLayoutParams.dimensionRatio = "W,1:$adjustedRatio"
                    // The params are assigned back so the view lays itself out again with the new
                    // ratio.
                    view.binding.thumbnailView.layoutParams = ivLayoutParams
                    // Images flatter than the minimum ratio are cropped, the others are fitted
                    if (ratio < 0.647f) {
                        view.binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        view.binding.thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                }
            }
        }
    }
}
