/*
 * Adds process diagnostics to error messages, for OutOfMemoryError only: the text of
 * /proc/<pid>/status and a count of open file descriptors. logWithProcStatus sends the combined
 * message to NeloUtil. For any other throwable, base passes through unchanged.
 */
package jp.quatenex.linemanga.android.utils

import android.os.Build
import android.os.Process
import jp.quatenex.linemanga.android.tracking.NeloUtil
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * A read error is turned into a marker string, so gathering diagnostics never throws.
 */
private inline fun getProcStatusOrErrorMarker(): String {
    return try {
        File("/proc/${Process.myPid()}/status").readText()
    } catch (e: Throwable) {
        "failed to obtain /proc/[pid]/status: $e"
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getOpenFDsOrErrorMarker(): Any {
    return try {
        val fdPath = "/proc/${Process.myPid()}/fd"
        // On API 26 and later the fd entries are counted by streaming the directory. Older
        // versions list it into an array, and a null from list() counts as 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.newDirectoryStream(Paths.get(fdPath)).use { it.count() }
        } else {
            File(fdPath).list()?.size ?: 0
        }
    } catch (e: Throwable) {
        "failed to obtain /proc/[pid]/fd: $e"
    }
}

fun appendProcStatus(base: String?, e: Throwable): String? {
    if(e !is OutOfMemoryError) return base
    val procStatus = getProcStatusOrErrorMarker()
    val openFDs = getOpenFDsOrErrorMarker()
    // Example: base "x" gives "x", a blank line, the status text, then "OpenFDs: 42"; with a null
    // base the result starts at the status text.
    var result = "$procStatus\nOpenFDs: $openFDs"
    if(base != null) result = "$base\n\n$result"
    return result
}

fun logWithProcStatus(level: NeloUtil.NeloDebugLevel, e: Throwable, base: String?) {
    NeloUtil.logThrowable(level, e, appendProcStatus(base, e))
}
