/*
 * Static entry point for sending logs. It requires that sender was set, parses and logs the data,
 * and launches sendLog on the sender's dispatcher without waiting. sendImmediately only sends a
 * copy marked sentImmediately = true.
 */
package com.naver.webtoon.loguploader.presentation

import com.naver.webtoon.loguploader.initializer.LogUploader
import jp.quatenex.linemanga.android.data.webtoon.WebtoonLogDataImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface LogSender {
    companion object {
        internal var sender: LogSenderImpl? = null

        fun send(logData: WebtoonLogDataImpl, sendImmediately: Boolean) {
            // Throws IllegalArgumentException with this message if sender is still null.
            val sender = requireNotNull(sender) { "Require initialize loguploader. LogUploaderSetting.initialize()" }
            val parsedData = logData.parse()
            LogUploader.options.logger.logMessage("Send $parsedData")
            // A fresh scope is made for each call, so the caller returns before sendLog runs.
            CoroutineScope(sender.dispatcher).launch {
                sender.sendLog(if (sendImmediately) parsedData.copy(sentImmediately = true) else parsedData)
            }
        }
    }
}
