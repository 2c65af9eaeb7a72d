/*
 * Exception whose message and attached GfpError both say no adapter is registered; only the error
 * type comes from the caller, and the error is built at construction.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType

internal open class GfpException(type: GfpErrorType) : Exception("There is no adapter available.") {
    val error: GfpError = GfpError.create(
        type,
        "GFP_NOT_REGISTERED_PROVIDER",
        "There is no adapter available.",
        EventTrackingStatType.ERROR,
    )
}
