/*
 * Bundles an Android Context with one provider entry from the initialization response.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse

data class SignalData(
    val context: Context,
    val provider: InitializationResponse.Provider,
)
