// ImageLoadListener: a Glide RequestListener that turns the request's end into an ImageLoadState callback.
package jp.quatenex.linemanga.android.ui_core.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Passes each end of a Glide request to onState: the drawable on success, and Glide's exception on
 * failure, which may be null.
 */
class ImageLoadListener(private val onState: (ImageLoadState) -> Unit) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onState(ImageLoadState.Failure(e))
        // Returning false lets Glide go on to its own handling, such as the error placeholder.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onState(ImageLoadState.Success(resource))
        // Returning false lets Glide still set the resource on the target after the callback.
        return false
    }
}
