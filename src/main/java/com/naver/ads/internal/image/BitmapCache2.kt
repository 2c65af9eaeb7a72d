package com.naver.ads.internal.image

import android.graphics.Bitmap
import android.util.LruCache

/**
 * A singleton object that provides a cache for storing bitmaps.
 * 비트맵을 저장하기 위한 캐시를 제공하는 싱글톤 객체.
 */
internal object BitmapCache2 {

    /**
     * A LruCache instance that stores bitmaps with a max size of 20 * 1024 kilobytes or 1/8th of the max memory,
     * whichever is smaller.
     * 최대 20 * 1024 킬로바이트 또는 최대 메모리의 1/8 중 더 작은 크기로 비트맵을 저장하는 LruCache 인스턴스.
     */
    private val cacheLazy: Lazy<LruCache<String, Bitmap>> = lazy {
        // Take the heap limit in kilobytes and use one eighth of it. For example, a 256 MB heap
        // gives 262144 / 8 = 32768 KB.
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
        val maxCacheSize = 20 * 1024

        // The size is capped at 20 * 1024 KB (20 MB), so the 256 MB example ends up at 20480 KB.
        SizedBitmapCache((cacheSize).coerceAtMost(maxCacheSize))
    }

    /**
     * Gets a LruCache instance that stores [Bitmap] objects.
     * Bitmap 객체를 저장하는 LruCache 인스턴스를 가져옵니다.
     *
     * @return A LruCache instance that stores [Bitmap] objects. [Bitmap] 객체를 저장하는 LruCache 인스턴스입니다.
     */
    fun getCache(): LruCache<String, Bitmap> {
        return cacheLazy.value
    }

    /**
     * An internal class that extends LruCache and overrides the `sizeOf` method.
     * The `sizeOf` method calculates the size of the value in kilobytes.
     * This class is used to create a [LruCache] instance with a custom size calculation.
     * 이 클래스는 LruCache를 확장하고 `sizeOf` 메서드를 오버라이드합니다.
     * `sizeOf` 메서드는 값의 크기를 킬로바이트 단위로 계산합니다.
     * 이 클래스는 사용자 정의 크기 계산을 사용하여 [LruCache] 인스턴스를 생성하는 데 사용됩니다.
     *
     * @param maxSize The maximum size of the cache in kilobytes. 최대 캐시 크기 (킬로바이트 단위)
     */
    private class SizedBitmapCache(maxSize: Int): LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // This must use the same unit as maxSize (kilobytes). Integer division makes any
            // bitmap under 1 KB count as 0.
            return value.byteCount / 1024
        }
    }
}
