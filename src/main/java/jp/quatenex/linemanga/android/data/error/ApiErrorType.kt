/*
 * Sealed set of API failure kinds: singleton objects for the fixed cases and a Server data class
 * that carries an error code and a message.
 */
package jp.quatenex.linemanga.android.data.error

sealed class ApiErrorType {
    object NoConnect : ApiErrorType()
    object Timeout : ApiErrorType()
    object Error400 : ApiErrorType()
    object UnAuthorized : ApiErrorType()
    object UnRegistered : ApiErrorType()
    object Error500 : ApiErrorType()
    object Error503 : ApiErrorType()
    object Unknown : ApiErrorType()
    data class Server(
        val errorCode: String,
        val message: String
    ) : ApiErrorType()
}
