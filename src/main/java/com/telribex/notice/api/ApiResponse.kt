package com.telribex.notice.api

/**
 * The body of every notice API answer: the payload under the "result" key.
 */
internal data class ApiResponse<T>(val result: T)
