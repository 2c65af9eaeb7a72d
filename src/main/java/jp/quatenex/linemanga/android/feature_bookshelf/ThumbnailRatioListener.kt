/*
 * On a successful image load, measures the drawable's width-to-height ratio, flags it as landscape
 * or not, and writes a clamped ratio into caller-supplied Compose state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import timber.log.Timber

private class ThumbnailRatioListener(
    private val bookShelfItem: BookShelfItem,
    private val actualHorizontal: MutableState<Boolean>,
    private val realThumbnail: MutableFloatState
) : (ImageLoadState) -> Unit {
    override fun invoke(state: ImageLoadState) {
        // Any non-success state leaves both states untouched, as does a success without a
        // drawable.
        if (state is ImageLoadState.Success) {
            state.drawable?.let { drawable ->
                actualHorizontal.value =
                    if (drawable.intrinsicWidth > drawable.intrinsicHeight) {
                        true
                    } else {
                        false
                    }

                val actualThumbnail = (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)

                // Horizontal thumbnails are capped at the upper bound, vertical ones at the lower bound.
                val realValue =
                    if (actualHorizontal.value) {
                        // For example, 400x200 gives 2.0, which is capped to 1.545595, while
                        // 300x200 keeps 1.5.
                        if (!(actualThumbnail >= 1.545595f))
                            actualThumbnail
                        else
                            1.545595f
                    }
                    else {
                        // For example, 100x300 gives about 0.333, which is raised to 0.5, while a
                        // square's 1.0 passes through unchanged.
                        if (!(actualThumbnail <= (0.5f)))
                            actualThumbnail
                        else
                            (0.5f)
                    }

                // bookShelfItem is used only here, to log its stored ratio next to the measured
                // one.
                Timber.d("ThumbRatio actualThumbRatio = $actualThumbnail　actualHorizontal = ${actualHorizontal.value} realValue = $realValue bookShelfItem.thumbnailRatio = ${bookShelfItem.thumbnailRatio}")
                realThumbnail.floatValue = realValue
            }
        }
    }
}
