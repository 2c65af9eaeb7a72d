/*
 * Reads heap and system memory figures to flag a low or small heap and to write them to the debug
 * log. Both checks use the Java runtime's heap limits, not the device's RAM.
 */
package jp.quatenex.linemanga.android.utils

import android.app.ActivityManager
import android.content.Context
import jp.quatenex.linemanga.android.LineManga
import timber.log.Timber

object MemoryUtil {

    @JvmStatic
    fun isMemoryLow(): Boolean {
        val runtime = Runtime.getRuntime()
        // Low means less than 30 MB is left before the heap limit: with a 256 MB maximum and 80 MB
        // used, 176 MB is left, which is not low.
        val threshold = 30 * 1024 * 1024
        // Used memory is the allocated heap minus its free part; unallocated room up to
        // `maxMemory` still counts as left.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        val leftMemory = runtime.maxMemory() - usedMemory

        return leftMemory < threshold
    }

    /**
     * Log out memory related information
     */
    @JvmStatic
    fun logMemoryInfo() {
        val applicationContext =
            LineManga.Companion.getInstance().applicationContext
        // Each block is scoped by `run` so its locals stay apart; figures are divided down to
        // whole MB.
        run {
            val activityManager =
                applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            Timber.d(
                "#Memory SystemAvailableMemory(MB), %s, %s, %s, %s",
                " availMem: " + memoryInfo.availMem / (1024 * 1024),
                " threshold: " + memoryInfo.threshold / (1024 * 1024),
                " totalMem: " + memoryInfo.totalMem / (1024 * 1024),
                " lowMemory: " + memoryInfo.lowMemory
            )
        }
        run {
            val activityManager =
                applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val largeMemoryClass = activityManager.largeMemoryClass
            val normalMemoryClass = activityManager.memoryClass
            Timber.d(
                "#Memory PerApplicationMaxHeap(MB) %s, %s",
                " Normal heap size: $normalMemoryClass",
                " Large heap size: $largeMemoryClass"
            )
        }
        run {
            val runtimeVersion = System.getProperty("java.vm.version")
            val runtime = Runtime.getRuntime()
            val maxMem = runtime.maxMemory() / (1024 * 1024)
            val freeMem = runtime.freeMemory() / (1024 * 1024)
            val totalMem = runtime.totalMemory() / (1024 * 1024)
            Timber.d(
                "#Memory CurrentApplicationVMMemory(MB) %s, %s, %s, %s, %s",
                " totalFreeMemory: " + (maxMem - totalMem + freeMem),
                " runtimeVersion: $runtimeVersion",
                " maxMemory: $maxMem",
                " freeMemory: $freeMem",
                " totalMemory: $totalMem"
            ) // Runtime memory
        }
    }

    @JvmStatic
    fun hasSmallHeap(): Boolean {
        // Only the heap limit is compared, so a 256 MB `maxMemory` counts as small whatever is in
        // use.
        val smallHeapLimit = 300 * 1024 * 1024 // 300 MB
        return Runtime.getRuntime().maxMemory() < smallHeapLimit
    }
}
