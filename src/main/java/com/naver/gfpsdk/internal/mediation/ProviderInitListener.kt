package com.naver.gfpsdk.internal.mediation

/** Told the result of a provider SDK initialization. */
interface ProviderInitListener {
    fun onSuccess()

    fun onError(error: Throwable)
}
