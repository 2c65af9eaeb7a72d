package com.naver.nelo.sdk.android.anr

import java.util.Objects

/**
 * This represents the application not responding condition.
 */
class ApplicationNotResponding (thread : Thread) : RuntimeException("Application Not Responding"){
    init {
        // Carries the main thread's stack at detection time, not the watchdog's own stack.
        stackTrace = Objects.requireNonNull(thread, "Thread must be provided.").stackTrace
    }
}
