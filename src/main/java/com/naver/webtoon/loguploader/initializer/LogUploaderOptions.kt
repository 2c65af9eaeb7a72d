package com.naver.webtoon.loguploader.initializer

import okhttp3.OkHttpClient

/**
 * Created only inside this module; each property is fixed once built.
 */
class LogUploaderOptions internal constructor(
    /**
     * HTTP client to use for upload log.
     */
    val httpClient: OkHttpClient,

    /**
     * Log writer can be set to receive a log message during the logging operation.
     */
    val logger: LogUploader.Logger,

    /**
     * Configure as false to disable log collection.
     */
    val enabled: Boolean,

    /**
     * Configure as true to upload in the background through WorkManager.
     */
    val workEnabled: Boolean = false,
) {
    /**
     * Mutable holder whose defaults leave collection off until enabled is set to true.
     */
    class Builder {
        /**
         * HTTP client to use for upload log.
         */
        var httpClient: OkHttpClient = OkHttpClient()

        /**
         * Log writer can be set to receive a log message during the logging operation.
         */
        var logger: LogUploader.Logger = DefaultLogger()

        /**
         * Configure as false to disable log collection.
         */
        var enabled: Boolean = false
    }
}
