package com.naver.ads.internal

class ChainedExceptionHandler(
    private val delegate: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable
    ) {
        // With a null delegate, the crash is only reported.
        var delegateCalled = false
        try {
            CrashLogReporter.reportCrash(throwable)
            delegateCalled = true
            delegate?.uncaughtException(thread, throwable)
        } catch (_: Throwable) {
            // If reporting throws, the delegate is called here. When the delegate
            // itself threw, it is not called again.
            if (!delegateCalled) {
                delegate?.uncaughtException(thread, throwable)
            }
        }
    }
}
