/*
 * States of a provider SDK initialization, mapped to the public configuration status: SUCCESS
 * becomes INITIALIZED, INITIALIZING stays INITIALIZING, and NOT_INITIALIZED, FAIL and
 * FAIL_NO_RETRY all report NOT_INITIALIZE_YET.
 */
package com.naver.gfpsdk.internal.mediation

import com.naver.gfpsdk.mediation.ProviderConfiguration

/** State of a provider SDK initialization. */
enum class ProviderInitStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    SUCCESS,
    FAIL,
    FAIL_NO_RETRY;

    val configurationStatus: ProviderConfiguration.InitializationStatus
        get() = when (this) {
            INITIALIZING -> ProviderConfiguration.InitializationStatus.INITIALIZING
            SUCCESS -> ProviderConfiguration.InitializationStatus.INITIALIZED
            else -> ProviderConfiguration.InitializationStatus.NOT_INITIALIZE_YET
        }
}
