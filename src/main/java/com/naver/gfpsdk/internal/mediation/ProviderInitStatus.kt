package com.naver.gfpsdk.internal.mediation

/** State of a provider SDK initialization. */
enum class ProviderInitStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    SUCCESS,
    FAIL,
    FAIL_NO_RETRY
}
