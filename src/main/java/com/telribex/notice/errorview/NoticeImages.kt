package com.telribex.notice.errorview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import timber.log.Timber

/**
 * Loads the notice images from the app's assets (e.g. "images/retry_icon.png"). Returns null when
 * the file is missing or cannot be decoded.
 */
internal object NoticeImages {

    fun loadDrawable(context: Context, path: String?): Drawable? {
        if (path == null) return null
        val bitmap = try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Timber.w("notice image not loaded: $path")
            null
        } ?: return null
        val chunk = bitmap.ninePatchChunk
        return if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            NinePatchDrawable(context.resources, bitmap, chunk, Rect(), null)
        } else {
            BitmapDrawable(context.resources, bitmap)
        }
    }
}
