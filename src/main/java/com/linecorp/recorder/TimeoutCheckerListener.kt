/*
 * Callback that TranscodingTimeOutChecker invokes on its handler thread once time runs out.
 */
package com.linecorp.recorder

import com.linecorp.recorder.core.exceptions.TranscodingTimeoutException

interface TimeoutCheckerListener {
    fun onTimeout(exception: TranscodingTimeoutException)
}
