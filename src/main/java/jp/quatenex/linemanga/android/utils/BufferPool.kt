/*
 * Shares up to POOL_SIZE reusable 64 KiB arrays across threads. obtainBuffer claims a slot by
 * lowering pooledCount with compare-and-set, then takes the newest array from the deque, and
 * allocates a new one when the count is zero; recycleBuffer adds the array first and raises the
 * count afterwards.
 */
package jp.quatenex.linemanga.android.utils

import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

object BufferPool {
    private const val POOL_SIZE = 8
    private const val BUFFER_SIZE = 65536

    /**
     * プールされた有効なアイテムの数。
     * [pooledBuffers]の要素数と厳密に一致するようには作られていないため、[pooledBuffers]の読み出し処理は常にエラーハンドリングが必要。
     *
     * @see [pooledBuffers]
     */
    private val pooledCount = AtomicInteger(0)
    private val pooledBuffers = ConcurrentLinkedDeque<ByteArray>()

    fun obtainBuffer(): ByteArray {
        while (true) {
            val oldPooledCount = pooledCount.get()
            if (oldPooledCount == 0) {
                Timber.d("BufferPool.createBuffer")
                return ByteArray(BUFFER_SIZE)
            }

            // A failed compare-and-set means another thread changed the count, so the loop reads
            // it again. A success owns one slot, and if the deque is empty here, the method logs a
            // warning and returns a new array.
            if (pooledCount.compareAndSet(oldPooledCount, oldPooledCount - 1)) {
                return try {
                    pooledBuffers.removeLast()
                } catch (e: NoSuchElementException) {
                    NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "BufferPool would be corrupted: pooledCount=$oldPooledCount")
                    Timber.d("BufferPool.createBuffer")
                    ByteArray(BUFFER_SIZE)
                }
            }
        }
    }

    fun recycleBuffer(buf: ByteArray) {
        // Only arrays of exactly BUFFER_SIZE are pooled, so obtainBuffer always returns an array
        // of that size.
        if (buf.size != BUFFER_SIZE) {
            Timber.d("BufferPool.putBuffer: discard the buffer (size is different)")
            return
        }

        if (pooledCount.get() < POOL_SIZE) {
            pooledBuffers.offerLast(buf)
            pooledCount.incrementAndGet()
        } else {
            Timber.d("BufferPool.putBuffer: discard the buffer (pool is full)")
        }
    }
}
