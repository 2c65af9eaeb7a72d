package com.naver.webtoon.loguploader.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.naver.webtoon.loguploader.di.DataModule

/**
 * Builds LogWorker with the shared repository; any other worker class is left to the next factory.
 */
class LogWorkerFactory : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        if (workerClassName == LogWorker::class.java.name) {
            LogWorker(appContext, DataModule.repository.value, workerParameters)
        } else {
            null
        }
}
