/*
 * Picasso target that keeps the adapter position it was created for and passes each loaded bitmap,
 * with that position, to onBitmapReady. The failure and prepare callbacks are final and empty, so
 * subclasses only see successful loads.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

abstract class RecyclerViewPicassoTarget(val position: Int) : Target {
    final override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    abstract fun onBitmapReady(bitmap: Bitmap?, position: Int)
    final override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    final override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        onBitmapReady(bitmap, position)
    }
}
