/*
 * Carries an error's timestamp, code and message, all declared non-null.
 */
package com.telribex.notice.api

internal data class ErrorResult(val timestamp: Long, val errorCode: String, val errorMessage: String)
