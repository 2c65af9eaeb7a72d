/*
 * Exception whose message is a constructor property, so two instances with equal messages compare
 * equal.
 */
package com.linecorp.recorder.core.exceptions

data class TranscodingTimeoutException(override val message: String) : Exception()
