package com.naver.ads.internal

class ChainedExceptionHandler(
    private val delegate: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable
    ) {
        // With a null delegate, the crash is only reported.
        try {
            CrashLogReporter.reportCrash(throwable)
            delegate?.uncaughtException(thread, throwable)
        } catch (_: Throwable) {
            // If reporting or the delegate throws, the delegate is called here. When the delegate
            // itself threw, it runs a second time.
            delegate?.uncaughtException(thread, throwable)
        }
    }
}
