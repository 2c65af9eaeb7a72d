// ImageLoadState: outcome of one Glide image load, reported by ImageLoadListener.
package jp.quatenex.linemanga.android.ui_core.glide

import android.graphics.drawable.Drawable

sealed class ImageLoadState {
    data class Success(val drawable: Drawable) : ImageLoadState()

    data class Failure(val exception: Throwable?) : ImageLoadState()
}
