/*
 * Shared helpers: a process-wide logger writing to logcat, name truncation, a fixed 10dp pixel
 * size for the crash dialog, and paths under the app's nelo_proj_data directory. getProjDir
 * creates that directory on first use, and every path helper goes through it. clearOldLocalData
 * does anything only when the old install-id file exists.
 */
package com.naver.nelo.sdk.android.utils

import android.content.Context
import android.os.Environment
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import com.naver.nelo.sdk.android.logger.InternalLogger
import com.naver.nelo.sdk.android.logger.loghandler.LogcatLogHandler
import java.io.File
import java.io.FilenameFilter
import java.util.Locale

object RuntimeUtils {
    private val lock = Any()
    @JvmField
    val logger = InternalLogger(LogcatLogHandler())
    fun truncateName(name: String): String {
        // Names over 64 characters keep the first 64 plus "...", so a 70-character name comes back
        // 67 characters long.
        if (name.length > 64) {
            return name.substring(0, 64) + "..."
        }
        return name
    }

    fun dp2px(alertDialog: CrashReportDialog): Int {
        val scale = alertDialog.resources.displayMetrics.density
        // Converts 10dp to pixels, rounding by adding 0.5 before truncating: density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (10.0f * scale + 0.5f).toInt()
    }

    fun getProjDir(context: Context): File {
        val projDir = File(context.filesDir, "nelo_proj_data")
        if (!projDir.exists()) {
            synchronized(lock) {
                // Checked again inside the lock so that threads which all saw the directory
                // missing do not each call mkdir. mkdir makes only this one level under filesDir.
                if (!projDir.exists()) {
                    if (projDir.mkdir()) {
                        logger.logInfo(
                            "checkAndMakeNeloDir, Dir nelo_proj_data created successfully"
                        )
                    } else {
                        logger.warn(
                            "checkAndMakeNeloDir, Dir nelo_proj_data created failed"
                        )
                    }
                }
            }
        }
        return projDir
    }

    fun getInstallIdFile(context: Context): File {
        return File(getProjDir(context), "nelo_install_id_v3")
    }

    fun getVersionFile(context: Context, project: String): File {
        // Example: project "demo" maps to nelo_proj_version_v3_demo in the project directory.
        return File(
            getProjDir(context),
            String.format(Locale.US, "nelo_proj_version_v3_%s", project)
        )
    }

    // Removes the files and preferences of the older local storage layout
    fun clearOldLocalData(context: Context) {
        try {
            val oldInstallIdFile = File(getOldFilesDirInternal(context) + File.separator + "nelo2_install.id_v2")
            if (oldInstallIdFile.exists()) {
                for (versionFile in File(getOldFilesDirInternal(context)).listFiles(
                    FilenameFilter { dir, name ->
                        name.startsWith(
                            "nelo2_app_version_"
                        )
                    }
                )!!) {
                    deleteFile(versionFile)
                }
                if (context.deleteSharedPreferences("_neloSdk_log_crypto_pref_")) {
                    logger.logInfo(
                        "deleteSharedPreferences, _neloSdk_log_crypto_pref_ deleted successfully"
                    )
                } else {
                    logger.logInfo(
                        "deleteSharedPreferences, _neloSdk_log_crypto_pref_ deleted failed"
                    )
                }
                // Deleted last, so if an earlier step throws, the file stays and the cleanup runs
                // again on the next call.
                deleteFile(oldInstallIdFile)
            }
        } catch (e: Exception) {
            logger.warn("checkAndClearOldLocalData error", e)
        }
    }

    fun deleteFile(file: File) {
        if (file.delete()) {
            logger.logInfo("deleteFile, " + file.name + " deleted successfully")
        } else {
            logger.logInfo("deleteFile, " + file.name + " deleted failed")
        }
    }

    fun getOldFilesDirInternal(context: Context): String {
        return context.filesDir?.absolutePath ?: Environment.getDataDirectory().absolutePath
    }
}
