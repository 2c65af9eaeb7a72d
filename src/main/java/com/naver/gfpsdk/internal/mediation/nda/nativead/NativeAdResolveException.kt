package com.naver.gfpsdk.internal.mediation.nda.nativead

import com.naver.gfpsdk.mediation.NativeAdResolveResult

/** A native ad could not be resolved; errorSubType is the GFP error sub code reported for it. */
class NativeAdResolveException private constructor(
    val errorSubType: String,
    message: String?,
    val resolveResult: NativeAdResolveResult,
    cause: Throwable?
) : Exception(message, cause) {

    constructor(errorCode: String, errorMessage: String) :
        this(errorCode, errorMessage, NativeAdResolveResult.NOT_PREMIUM, null)

    constructor(resolveResult: NativeAdResolveResult, cause: Throwable) :
        this(
            (cause as? NativeAdResolveException)?.errorSubType ?: "GFP_FAILED_TO_RESOLVE",
            cause.message,
            resolveResult,
            cause
        )
}
