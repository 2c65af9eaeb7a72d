/*
 * Holds the presentation-layer singletons, each created lazily on first access. Most are built
 * from DataModule's repository value; the background uploader needs LogUploader's context.
 * Building the upload manager also builds both uploaders, and the foreground uploader builds the
 * dispatcher.
 */
package com.naver.webtoon.loguploader.di

import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.presentation.InstantLogSender
import com.naver.webtoon.loguploader.presentation.LogBackgroundUploader
import com.naver.webtoon.loguploader.presentation.LogDataDispatcher
import com.naver.webtoon.loguploader.presentation.LogForegroundUploader
import com.naver.webtoon.loguploader.presentation.LogSaver
import com.naver.webtoon.loguploader.presentation.LogUploadManager

internal object PresentationModule {
    val instantLogSender by lazy {
        InstantLogSender(DataModule.repository.value)
    }

    /**
     * Accessing this also creates logDataDispatcher if it does not exist yet.
     */
    val logForegroundUploader by lazy {
        LogForegroundUploader(DataModule.repository.value, logDataDispatcher)
    }

    /**
     * Throws if LogUploader.context was never assigned or its referent has been cleared.
     */
    private val logBackgroundUploader by lazy {
        LogBackgroundUploader(requireNotNull(LogUploader.context.get()))
    }

    val logSaver by lazy {
        LogSaver(DataModule.repository.value)
    }

    val logDataDispatcher by lazy {
        LogDataDispatcher(DataModule.repository.value)
    }

    val logUploadManager by lazy {
        // Fails early when the context is not available
        requireNotNull(LogUploader.context.get())
        // Both uploaders are created here on first use if they do not exist yet.
        LogUploadManager(
            logForegroundUploader,
            logBackgroundUploader
        )
    }
}
