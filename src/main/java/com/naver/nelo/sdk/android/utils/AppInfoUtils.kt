/*
 * Finds the current process name and decides whether it is the app's main process. getProcessName
 * tries Application.getProcessName on API 28+, then the hidden ActivityThread.currentProcessName
 * through reflection, then the ActivityManager list of running processes. It caches the first
 * non-empty answer in the object. isMainProcess compares that name with the main process name,
 * taken from the application info or, failing that, from a manifest meta-data entry. It answers
 * true whenever the main name cannot be found.
 */
package com.naver.nelo.sdk.android.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import java.lang.reflect.Method

internal object AppInfoUtils {

    /**
     * Null or empty means no lookup has succeeded yet, so the next call runs the lookups again.
     */
    private var cachedProcessName: String? = null

    fun getProcessName(context: Context?): String? {
        try {
            if (!TextUtils.isEmpty(cachedProcessName)) return cachedProcessName

            // Android P (API 28) and above
            cachedProcessName = getProcessNameFromAndroidP()
            if (!TextUtils.isEmpty(cachedProcessName)) return cachedProcessName

            // Hidden ActivityThread class, accessed through reflection
            cachedProcessName = getCurrentProcessNameByActivityThread()
            if (!TextUtils.isEmpty(cachedProcessName)) return cachedProcessName

            // Fallback through ActivityManager.getRunningAppProcesses
            cachedProcessName = getProcessNameFromActivityManager(context)
            if (!TextUtils.isEmpty(cachedProcessName)) return cachedProcessName
        } catch (throwable: Throwable) {
            RuntimeUtils.logger.logInfo("AppInfoUtils, getCurrentProcessName error", throwable)
        }
        // Reached when every source gives nothing or one throws past its own handler. This
        // fallback is not cached, so later calls retry.
        return "unknown process"
    }

    private fun getCurrentProcessNameByActivityThread(): String? {
        var processName: String? = null
        try {
            val declaredMethod: Method =
                Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName", *arrayOfNulls<Class<*>>(0))
            declaredMethod.setAccessible(true)
            val invoke: Any = declaredMethod.invoke(null, *arrayOfNulls<Any>(0))
            processName = (invoke as? String)
        } catch (throwable: Throwable) {
            RuntimeUtils.logger.logInfo(
                "AppInfoUtils, getCurrentProcessNameByActivityThread error",
                throwable
            )
        }
        return processName
    }

    private fun getProcessNameFromAndroidP(): String? {
        // Application.getProcessName exists only from API 28, so older devices fall through to
        // reflection.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            null
        }
    }

    fun getProcessNameFromActivityManager(context: Context?): String? {
        if (context == null) return null
        try {
            val myPid = Process.myPid()
            val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? =
                manager.runningAppProcesses
            if (runningAppProcesses != null) {
                for (processInfo in runningAppProcesses) {
                    // Only the entry whose pid matches this process counts; no match gives null.
                    if (processInfo.pid == myPid) {
                        return processInfo.processName
                    }
                }
            }
        } catch (t: Throwable) {
            RuntimeUtils.logger.logInfo("AppInfoUtils, getCurrentProcessNameByActivityManager error", t)
        }
        return null
    }

    fun isMainProcess(context: Context?): Boolean {
        if (context == null) return false
        var mainProcessName: String? = ""
        try {
            mainProcessName = context
                .applicationContext
                .applicationInfo
                .processName
            if (TextUtils.isEmpty(mainProcessName)) {
                mainProcessName = getMainProcessName(context)
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.logInfo("AppInfoUtils, getMainProcessName error", e)
        }
        // With no main name to compare against, the current process counts as the main one.
        if (TextUtils.isEmpty(mainProcessName)) return true
        val processName = getProcessName(context.applicationContext)
        // Example: main name "com.example" against current "com.example:push" returns false, since
        // the strings differ.
        return if (TextUtils.isEmpty(processName)) true else mainProcessName == processName
    }

    internal fun getMainProcessName(context: Context?): String {
        if(context == null) {
            return ""
        }

        try {
            val packageName = context.applicationContext.packageName
            val appInfo: ApplicationInfo = context.applicationContext.packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // Missing meta-data becomes an empty Bundle, so getString gives null and the method
            // returns an empty string.
            val metaData = appInfo.metaData ?: Bundle()

            return metaData.getString("com.naver.nelo.sdk.android.MainProcessName") ?: ""
        } catch (exception: Exception) {
            RuntimeUtils.logger.logInfo("AppInfoUtils, getMainProcessNameFromMeta error", exception)
            return ""
        }
    }
}
