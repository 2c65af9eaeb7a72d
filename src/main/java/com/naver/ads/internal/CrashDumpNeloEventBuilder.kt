/*
 * Fills a crash report JSONObject at FATAL level. Device build fields and memory, disk and display
 * readings are collected into one newline-separated text under DmpData, followed by the
 * throwable's stack trace. Each probe that can fail is wrapped in runCatching, so a failing
 * reading drops or replaces only its own line and does not abort the report. The instance is used
 * as a (JSONObject) -> Unit function and writes into the object passed in.
 */
package com.naver.ads.internal

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.view.Surface
import com.naver.ads.util.DeviceUtils
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONObject

internal class CrashDumpNeloEventBuilder(
    private val context: Context,
    private val throwable: Throwable
): (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("logLevel", "FATAL")
        json.put("logSource", "CrashDump")

        val dmpData = StringBuilder()
        dmpData.append("Product: ${Build.PRODUCT}\n")
        dmpData.append("CPU_ABI: ${Build.CPU_ABI}\n")
        dmpData.append("TAGS: ${Build.TAGS}\n")
        dmpData.append("VERSION_CODES.BASE: ${Build.VERSION_CODES.BASE}\n")
        dmpData.append("MODEL: ${Build.MODEL}\n")
        dmpData.append("SDK: ${Build.VERSION.SDK_INT}\n")
        dmpData.append("VERSION.RELEASE: ${Build.VERSION.RELEASE}\n")
        dmpData.append("DEVICE: ${Build.DEVICE}\n")
        dmpData.append("DISPLAY: ${Build.DISPLAY}\n")
        dmpData.append("BRAND: ${Build.BRAND}\n")
        dmpData.append("BOARD: ${Build.BOARD}\n")
        dmpData.append("FINGERPRINT: ${Build.FINGERPRINT}\n")
        // The PACKAGE line appears only when the package name is not blank.
        context.packageName?.takeIf { it.isNotBlank() }?.let { dmpData.append("PACKAGE: $it\n") }
        dmpData.append("ID: ${Build.ID}\n")
        dmpData.append("MANUFACTURER: ${Build.MANUFACTURER}\n")
        dmpData.append("USER: ${Build.USER}\n")

        runCatching {
            Runtime.getRuntime().run {
                // Bytes are divided by 1024 with integer truncation; for example, total 8192 kB
                // and free 2048 kB give used 6144 kB.
                val total = totalMemory() / 1024
                val free = freeMemory() / 1024
                val used = total - free
                "[Runtime memory] total: ${total}kB, used: ${used}kB, free: ${free}kB"
            }
        }.getOrNull()?.let { dmpData.append("$it\n") }

        // A missing ActivityManager and a thrown exception both leave info null, which produces
        // the No Information line.
        val info: ActivityManager.MemoryInfo? = runCatching {
            val activityMgr =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            activityMgr?.let {
                ActivityManager.MemoryInfo().apply {
                    activityMgr.getMemoryInfo(this)
                }
            }
        }.getOrNull()
        val memoryInfo = info?.run {
            val availMem = (availMem / 1024).toInt()
            "[MemoryInfo] availMem: ${availMem}kB, lowMemory: $lowMemory"
        } ?: "[MemoryInfo] No Information"
        dmpData.append("$memoryInfo\n")

        runCatching {
            val d = Debug.MemoryInfo()
            Debug.getMemoryInfo(d)
            "[Debug.MemoryInfo] dalvikPss: ${d.dalvikPss}kB, dalvikPrivateDirty: ${d.dalvikPrivateDirty}kB, dalvikSharedDirty: ${d.dalvikSharedDirty}kB, nativePss: ${d.nativePss}kB, nativePrivateDirty: ${d.nativePrivateDirty}kB, nativeSharedDirty: ${d.nativeSharedDirty}kB, otherPss: ${d.otherPss}kB, otherPrivateDirty: ${d.otherPrivateDirty}kB, otherSharedDirty: ${d.otherSharedDirty}kB"
        }.getOrNull()?.let { dmpData.append("$it\n") }

        // The fallback line is written only when the data directory is null or StatFs throws,
        // because append returns the builder and so never triggers the elvis.
        runCatching {
            Environment.getDataDirectory()?.let { dataDir ->
                val appPathStat = StatFs(dataDir.path)
                // Sizes are block size times block count; for example, 4096-byte blocks with 1000
                // available give 4096000 bytes free, printed as 4000 kB.
                val blockSize = appPathStat.blockSizeLong
                val blockCount = appPathStat.blockCountLong
                val blockAvailable = appPathStat.availableBlocksLong
                val total = blockSize * blockCount
                val used = total - blockSize * blockAvailable
                val free = blockSize * blockAvailable
                "[DiskInfo.Internal Disk] total: ${total / 1024}kB, used: ${used / 1024}kB, free: ${free / 1024}kB"
            }
        }.getOrNull()?.let { dmpData.append("$it\n") } ?: dmpData.append("[DiskInfo.Internal Disk] No information\n")

        run {
            val width = DeviceUtils.getDisplayWidth(context)
            val height = DeviceUtils.getDisplayHeight(context)
            val orientation = runCatching {
                context.resources.configuration.orientation
            }.getOrNull()
            // Orientation values other than portrait or landscape, or a failed lookup, print as an
            // empty string.
            val orientationStr = when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> ""
            }
            // An unmatched rotation value such as 5 prints as ROTATION_UNKNOWN_5, and a null
            // result prints empty.
            val rotation = DeviceUtils.getRotation2(context)?.toInt()?.let { rotation ->
                when (rotation) {
                    Surface.ROTATION_90 -> "ROTATION_90"
                    Surface.ROTATION_180 -> "ROTATION_180"
                    Surface.ROTATION_270 -> "ROTATION_270"
                    Surface.ROTATION_0 -> "ROTATION_0"
                    else -> "ROTATION_UNKNOWN_$rotation"
                }
            } ?: ""
            // A null width or height prints as an empty field.
            dmpData.append("[Display] 0.height: ${height ?: ""}, 0.width: ${width ?: ""}, 0.rotation: $rotation, 0.orientation: $orientationStr\n")
        }

        // The stack trace is appended last, so it follows all the device lines in DmpData.
        val stringWriter = StringWriter()
        throwable.printStackTrace(PrintWriter(stringWriter))
        dmpData.append(stringWriter.toString())

        json.put("DmpData", dmpData.toString())
        // When the message or cause is null, org.json put removes the key, so body or Cause is
        // absent rather than null.
        json.put("body", throwable.message)
        json.put("Cause", throwable.cause?.toString())
        // Breadcrumbs are stored as the text form of the shared breadcrumb queue, not as a nested
        // JSON value.
        json.put("breadcrumbs", CrashLogReporter.worker.breadcrumbQueue.toString())
    }
}
