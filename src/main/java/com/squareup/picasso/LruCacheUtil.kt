package com.squareup.picasso

import jp.quatenex.linemanga.android.tracking.NeloUtil

fun LruCache.recycleAndClear() {
    cache.snapshot().forEach { (_, bitmapAndSize) ->
        if (!bitmapAndSize.a.isRecycled) {
            // Failures are only logged, so one bad bitmap doesn't stop the rest being recycled.
            try {
                bitmapAndSize.a.recycle()
            } catch (e: Exception) {
                NeloUtil.log(NeloUtil.NeloDebugLevel.INFO, e, "bitmap recycle")
            }
        }
    }
    this.a()
}

fun Picasso.clearPicassoCache() {
    (f as LruCache).a()
}
