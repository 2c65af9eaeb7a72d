/*
 * Models an error body whose details sit under an error field.
 */
package com.telribex.notice.api

internal data class ErrorResponse(val error: ErrorResult)
