package com.naver.nelo.sdk.android.flush

internal object Constants {
    /** Crash logs are sent a few at a time, so one large report cannot hold up the rest. */
    const val MAX_FLUSH_COUNT_CRASH = 5
}
