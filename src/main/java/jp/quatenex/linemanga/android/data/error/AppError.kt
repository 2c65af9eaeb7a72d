/*
 * Sealed app-level errors: Api wraps an ApiErrorType, and Unknown carries a message.
 */
package jp.quatenex.linemanga.android.data.error

sealed class AppError {
    object NoLeftSpace : AppError()
    object NoServiceRegion : AppError()
    data class Api(val apiError: ApiErrorType) : AppError()
    data class Unknown(val message: String) : AppError()
}
