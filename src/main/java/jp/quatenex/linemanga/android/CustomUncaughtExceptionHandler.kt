/*
 * Handles uncaught exceptions by suppressing two known exception kinds with a warning log and
 * letting everything else through to the default handler that existed at construction. Before
 * passing a crash on, it stores the latest analytics log in Crashlytics.
 */
package jp.quatenex.linemanga.android

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig

class CustomUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * Captured once at construction; if it is null, crashes are only tagged in Crashlytics and are
     * not passed on.
     */
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Workaround: suppress ArrayIndexOutOfBoundsException thrown in androidx.compose.animation.AndroidFlingSpline.
        // Only write a WARN log and return instead of crashing.
        if (exception is ArrayIndexOutOfBoundsException) {
            // Only the top frame is checked, and an empty stack trace gives null and falls through
            // to normal handling.
            val frame = exception.stackTrace.firstOrNull()
            if (frame?.className == "androidx.compose.animation.AndroidFlingSpline" &&
                frame.methodName == "flingPosition"
            ) {
                NeloUtil.logWithErrorCode(
                    NeloUtil.NeloDebugLevel.WARN,
                    exception,
                    "4401_0001",
                    "ArrayIndexOutOfBoundsException at AndroidFlingSpline.flingPosition."
                )
                // Returning here skips the Crashlytics key and the previous handler.
                return
            }
        }

        // The match is on the simple name alone, so a class with that name in any package is
        // suppressed.
        val exceptionName = exception::class.java.kotlin.simpleName

        if (exceptionName == "CannotDeliverBroadcastException") {
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.WARN,
                exception,
                "3600_0001",
                "catch sdk exception with workaround."
            )
            return
        }

        // Attach the recent analytics log to Crashlytics.
        FirebaseCrashlytics.getInstance().setCustomKey(
            "crashAdditionalLogs",
            if (WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
                // orEmpty stores an empty string when no log exists, so the key is always written.
                LineAnalyticsUtil.lastEventLog.orEmpty()
            } else {
                WebtoonAnalytics.lastLogMessage.orEmpty()
            }
        )

        // Report the crash to the previous exception handler
        previousHandler?.uncaughtException(thread, exception)
    }
}
