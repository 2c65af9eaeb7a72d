package com.naver.webtoon.loguploader.presentation

import com.naver.webtoon.loguploader.data.LogData
import com.naver.webtoon.loguploader.data.LogPreferences
import com.naver.webtoon.loguploader.data.db.LogQueueDao
import com.naver.webtoon.loguploader.di.DataModule
import com.naver.webtoon.loguploader.di.PresentationModule
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.util.LogSaveFailedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 로그 저장과 즉시 전송을 함께 수행하는 기본 구현체
 */
public class LogSenderImpl(
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Resolved from the module on first access rather than at construction.
     */
    private val logSaver: LogSaver by lazy {
        PresentationModule.logSaver
    }

    private val instantLogSender: InstantLogSender by lazy {
        PresentationModule.instantLogSender
    }

    private val logQueueDao: LogQueueDao by lazy {
        DataModule.logQueueDao.value
    }

    private val logPreferences: LogPreferences by lazy {
        DataModule.preferences.value
    }

    /**
     * 즉시 로그 전송이 설정되어 있는 로그는 설정된 로직을 수행하고,
     * 그 외의 로그는 큐에 저장합니다.
     * 즉시 로그 전송 시 로그 전송에 실패할 경우 큐에 로그를 저장합니다.
     */
    public fun sendLog(logData: LogData) {
        // instantLog 설정이 되어 있는 로그인 경우 두가지 경우로 나누어짐
        // 1. 즉시 로그를 정상적으로 전송한 경우 가장 이상적인 시나리오로 그대로 진행
        // 2. 즉시 로그 전송 실패한 경우 기본시나리오로 DB에 쌓이도록 하고 로그업로드 재시도시에 정상적으로 전송
        val instantLog = logData.sentImmediately

        // Each call starts its own scope, so sendLog returns at once. Callers never see the result
        // or any error from saving or sending.
        CoroutineScope(dispatcher).launch {
            // InstantLog 설정여부에 따라 로직이 달라집니다.
            if (instantLog) {
                // 설정된 즉시 로그라면 전송 로직 호출
                instantLogSender.send(logData = logData) {
                    // 전송 실패 시 로그를 저장
                    with(logSaver) { logData.saveLog() }
                }
            } else {
                // 설정된 즉시 로그가 아니면 로그 저장 로직 호출
                saveLog(logData = logData)
            }
        }
    }

    /**
     * 로그를 임시로 보관합니다.
     * 저장에 실패하면 로그를 즉시 전송합니다.
     */
    private suspend fun saveLog(logData: LogData) {
        // If saving throws, the log is sent directly instead so it is not lost. The failure is
        // then reported with the original cause wrapped.
        try {
            with(logSaver) { logData.saveLog() }
        } catch (t: Throwable) {
            // 로그 저장 실패하면 정상로그 즉시전송에 기회를 준다.
            instantLogSender.send(logData = logData)

            LogUploader.options.logger.logException(
                "로그 저장에 실패하여 로그가 즉시 전송되었습니다 (url = ${logData.url})",
                LogSaveFailedException(t)
            )
        }
    }
}
