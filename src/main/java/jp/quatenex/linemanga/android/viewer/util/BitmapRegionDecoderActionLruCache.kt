/*
 * Caches decoder actions by string key with least-recently-used eviction. Whenever an entry is
 * evicted, replaced or removed, its target list is cleared and its decoder recycled.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.util.LruCache

class BitmapRegionDecoderActionLruCache(size: Int) : LruCache<String, BitmapRegionDecoderAction>(size) {

    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: BitmapRegionDecoderAction?,
        newValue: BitmapRegionDecoderAction?
    ) {
        oldValue?.let {
            it.targetList.clear()
            it.decoder?.recycle()
        }
    }
}
