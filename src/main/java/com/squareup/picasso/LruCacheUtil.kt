/*
 * Empties Picasso caches; the LruCache variant first recycles each bitmap not yet recycled.
 */
package com.squareup.picasso

import jp.quatenex.linemanga.android.tracking.NeloUtil

fun LruCache.recycleAndClear() {
    cache.snapshot().forEach { (_, bitmapAndSize) ->
        if (!bitmapAndSize.bitmap.isRecycled) {
            try {
                bitmapAndSize.bitmap.recycle()
            } catch (e: Exception) {
                // Failures are only logged, so the remaining bitmaps still get recycled and
                // clear() still runs.
                NeloUtil.log(NeloUtil.NeloDebugLevel.INFO, e, "bitmap recycle")
            }
        }
    }
    clear()
}

fun Picasso.clearPicassoCache() {
    cache.clear()
}
