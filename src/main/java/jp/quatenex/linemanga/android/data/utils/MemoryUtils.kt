/*
 * Classifies the JVM heap against fixed megabyte thresholds.
 */
package jp.quatenex.linemanga.android.data.utils

object MemoryUtils {
    const val MEGA_BYTE = 1024 * 1024 // バイト数
    private const val LOW_SPEC_VM_MEMORY_LIMIT = 300
    private const val LOW_FREE_VM_MEMORY_LIMIT = 30


    @JvmStatic
    fun isLowSpecDevice(): Boolean {
        return Runtime.getRuntime().maxMemory() < LOW_SPEC_VM_MEMORY_LIMIT * MEGA_BYTE
    }

    @JvmStatic
    @Suppress("unused")
    fun isLowTotalFreeMemory(): Boolean {
        val rt = Runtime.getRuntime()
        val idleMemory = rt.maxMemory() - rt.totalMemory()
        // Counts unreserved heap plus free space inside it: max 256, total 240, free 10 gives 26
        // MB, below 30.
        return (idleMemory + rt.freeMemory()) < LOW_FREE_VM_MEMORY_LIMIT * MEGA_BYTE
    }

}
