// ViewerImageLoadListener: logs how a viewer page load ended, naming the calling function and the book.
package jp.quatenex.linemanga.android.ui_core.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

/**
 * Carries funcName and bookId so that every message names them. Its two methods only log. They
 * take the arguments of Glide's load callbacks but return nothing, so the caller decides what the
 * load outcome means.
 */
class ViewerImageLoadListener(
    private val funcName: String,
    private val bookId: String,
) {
    fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean) {
        Timber.w(e, "%s: page load failed, bookId=%s, model=%s", funcName, bookId, model)
        // A null exception is replaced by a new GlideException, so the remote log gets a Throwable
        // in each case. The WARN entry also records whether the failure was on the first resource.
        NeloUtil.logThrowable(
            NeloUtil.NeloDebugLevel.WARN,
            e ?: GlideException("unknown cause"),
            "$funcName: viewer image load failed, bookId=$bookId, model=$model, firstResource=$isFirstResource",
        )
    }

    fun logBitmapSize(resource: Bitmap, model: Any, dataSource: DataSource) {
        // allocationByteCount is the memory the bitmap occupies. It can exceed width × height ×
        // bytes per pixel when the bitmap reuses a larger allocation.
        Timber.d(
            "%s: bookId=%s, %dx%d, %d bytes from %s, model=%s",
            funcName, bookId, resource.width, resource.height, resource.allocationByteCount, dataSource, model,
        )
    }
}
