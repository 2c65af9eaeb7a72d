package com.naver.webtoon.loguploader.initializer

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.naver.webtoon.loguploader.di.PresentationModule
import com.naver.webtoon.loguploader.presentation.LogSender
import com.naver.webtoon.loguploader.presentation.LogSenderImpl
import java.lang.ref.WeakReference

/**
 * Sets the log uploader up once per process: the context for its database, its options, the sender
 * LogSender.send requires, and the lifecycle hooks that start and stop the foreground upload.
 */
object LogUploaderSetting {
    fun initialize(application: Application, options: LogUploaderOptions = LogUploader.options) {
        if (LogSender.sender != null) return
        LogUploader.context = WeakReference(application)
        LogUploader.options = options
        LogSender.sender = LogSenderImpl()
        val manager = PresentationModule.logUploadManager
        application.registerActivityLifecycleCallbacks(manager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
    }
}
