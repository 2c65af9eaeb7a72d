/*
 * Wraps a single Error object, the shape of an error response body.
 */
package jp.quatenex.linemanga.android.api.response

data class ErrorResponse(val error: Error)
