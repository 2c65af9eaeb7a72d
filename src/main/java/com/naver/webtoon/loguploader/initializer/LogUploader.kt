package com.naver.webtoon.loguploader.initializer

import android.content.Context
import com.naver.webtoon.loguploader.di.PresentationModule
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

object LogUploader {
    /**
     * Must be set before userId changes, because reading it unset throws.
     */
    lateinit var context: WeakReference<Context>

    /**
     * Restarts the foreground uploader only on a real change while not in background; setting the
     * same value does nothing.
     */
    internal var userId: String? by Delegates.observable<String?>(null) { _, old, new ->
        if (old != new && !PresentationModule.logUploadManager.inBackground) {
            PresentationModule.logUploadManager.run {
                foregroundUploader.stop()
                foregroundUploader.start()
            }
        }
    }

    /**
     * Defaults come from a fresh Builder, so collection starts disabled.
     */
    var options = LogUploaderOptions.Builder().run {
        LogUploaderOptions(httpClient, logger, enabled)
    }

    interface Logger {
        /**
         * Receive a log message to write.
         * @param message Message describing what happened.
         */
        fun logMessage(message: String) {}

        /**
         * Receive a throwable caused by uploading the log.
         * @param message Message describing what happened.
         * @param exception Exception that caused.
         */
        fun logException(
            message: String,
            exception: Throwable
        ) {
        }
    }
}
