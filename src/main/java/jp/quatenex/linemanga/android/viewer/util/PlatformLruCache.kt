/*
 * Keeps bitmaps in memory under string keys, measured in bytes against a 30 MB limit, so LruCache
 * evicts least-recently-used bitmaps as the total grows.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.graphics.Bitmap
import android.util.LruCache

class PlatformLruCache {

	@JvmField
	val cache = object : LruCache<String, BitmapAndSize>(CACHE_SIZE_MB * 1024 * 1024) {
		override fun sizeOf(key: String, value: BitmapAndSize): Int {
			return value.size
		}
	}

	class BitmapAndSize internal constructor(val bitmap: Bitmap, val size: Int)

	fun clearCache() {
		cache.evictAll()
	}

	fun putBitmap(key: String, bitmap: Bitmap) {
		val size = bitmap.allocationByteCount
		// A bitmap larger than the whole cache is not stored, and any older entry under that key
		// is removed.
		if (size > cache.maxSize()) {
			// 格納できない場合は一度削除
			cache.remove(key)
		} else {
			cache.put(key, BitmapAndSize(bitmap, size))
		}
	}

	companion object {
		private const val CACHE_SIZE_MB = 30
	}
}
