package jp.quatenex.linemanga.android.network

import java.util.NoSuchElementException
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

/**
 * API呼び出しの結果を表すセアレッドクラスです。
 *
 * @param T 成功時のレスポンスの型
 */
@Deprecated("")
sealed class ApiResult<out T> {
    /**
     * API呼び出しが成功した時の結果
     */
    internal data class Success<out T>(val data: T) : ApiResult<T>()

    /**
     * エラーレスポンスが返ってきた時の結果です。
     */
    data class Failure(val error: ApiResponse) : ApiResult<Nothing>()

    /**
     * サーバーエラーの時の結果です。
     */
    internal data class ServerError(
        val errorCode: String,
        val message: String
    ) : ApiResult<Nothing>()

    /**
     * サーバーからUnauthorizedが返ってきた時の結果。
     */
    object Unauthorized : ApiResult<Nothing>()

    /**
     * 未登録ユーザーの時の結果。
     */
    internal object Unregistered : ApiResult<Nothing>()

    val isSuccess: Boolean get() = this is Success<*>
    val isFailure: Boolean get() = this is Failure
    val isServerError: Boolean get() = this is ServerError
    val isUnauthorized: Boolean get() = this is Unauthorized
    val isUnregistered: Boolean get() = this is Unregistered

    fun getOrNull(): T? =
        when (this) {
            is Success<T> -> data
            else -> null
        }

    fun failureOrNull(): ApiResponse? =
        when (this) {
            is Failure -> error
            else -> null
        }

    /**
     * Throws for every case other than Success, including ServerError, Unauthorized and
     * Unregistered. Check isSuccess first or use getOrNull.
     */
    fun get(): T =
        when (this) {
            is Success<T> -> data
            else -> throw NoSuchElementException("ApiResult is failure.")
        }

    /**
     * Only Failure carries an ApiResponse. Success, ServerError, Unauthorized and Unregistered all
     * throw here.
     */
    fun failure(): ApiResponse =
        when (this) {
            is Failure -> error
            else -> throw NoSuchElementException("ApiResult is success.")
        }

    override fun toString(): String = when (this) {
        is Success<T> -> "Success($data)"
        is Failure -> "Failure($error)"
        is ServerError -> "ServerError($errorCode/$message)"
        // The objects are matched by equality. Since the class is sealed, adding a subclass makes
        // this when fail to compile until a branch is added.
        Unauthorized -> "Unauthorized"
        Unregistered -> "Unregistered"
    }
}
