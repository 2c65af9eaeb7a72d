/*
 * Turns a blocking Retrofit Call into one of five outcomes: success, error response, specific
 * server error, unauthorized or unregistered. apiResult runs the call on a dispatcher (IO by
 * default), and apiResultSync runs it in the caller's context. Both go through apiResultInternal,
 * which executes the call and classifies the response. They can then hand ServerError,
 * Unauthorized and Unregistered to app-wide handlers on the main thread. Callers chain onSuccess,
 * onFailure, onServerError and the like; each returns the same result so the chain can continue.
 * map changes only the success value and keeps the other outcomes.
 */
package jp.quatenex.linemanga.android.network

import de.greenrobot.event.EventBus
import java.util.NoSuchElementException
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.NoConnectivityException
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.extensions.toCommonErrorType
import jp.quatenex.linemanga.android.ui_core.eventbus.ServerActionEvent
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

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
    data class Success<out T>(val data: T) : ApiResult<T>()

    /**
     * エラーレスポンスが返ってきた時の結果です。
     */
    data class Failure(val error: ApiResponse) : ApiResult<Nothing>()

    /**
     * サーバーエラーの時の結果です。
     */
    data class ServerError(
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
    object Unregistered : ApiResult<Nothing>()

    /**
     * Unauthorized and Unregistered are singleton objects, so each check is a plain type test.
     */
    val isSuccess: Boolean get() = this is Success<*>
    val isFailure: Boolean get() = this is Failure
    val isServerError: Boolean get() = this is ServerError
    val isUnauthorized: Boolean get() = this is Unauthorized
    val isUnregistered: Boolean get() = this is Unregistered

    /**
     * Yields the data only for Success, so a Success holding null data also gives null; a null
     * return does not prove failure.
     */
    fun getOrNull(): T? =
        when (this) {
            is Success<T> -> data
            else -> null
        }

    /**
     * Yields a value only for Failure; ServerError, Unauthorized and Unregistered give null, so
     * failure callbacks built on this skip them.
     */
    fun failureOrNull(): ApiResponse? =
        when (this) {
            is Failure -> error
            else -> null
        }

    /**
     * Throws NoSuchElementException for every outcome other than Success, not just Failure; check
     * isSuccess first.
     */
    fun get(): T =
        when (this) {
            is Success<T> -> data
            else -> throw NoSuchElementException("ApiResult is failure.")
        }

    /**
     * Throws NoSuchElementException for every outcome other than Failure, including ServerError,
     * Unauthorized and Unregistered.
     */
    fun failure(): ApiResponse =
        when (this) {
            is Failure -> error
            else -> throw NoSuchElementException("ApiResult is success.")
        }

    /**
     * The when has no else branch because the class is sealed, so a new subclass will not compile
     * until it gets a branch here and in map.
     */
    override fun toString(): String = when (this) {
        is Success<T> -> "Success($data)"
        is Failure -> "Failure($error)"
        is ServerError -> "ServerError($errorCode/$message)"
        Unauthorized -> "Unauthorized"
        Unregistered -> "Unregistered"
    }
}

/**
 * 将 [Call] 的结果转换成 [ApiResult]
 *
 * @param consumeServerErrorInDefault 默认情况下是否需要消费 ServerError
 * @param consumeUnauthorizedInDefault 默认情况下是否需要消费 Unauthorized，消费时直接退出登陆
 * @param consumeUnregisteredInDefault 默认情况下是否需要消费 Unregistered 错误类型
 */
@Deprecated("")
suspend fun <T: ApiResponse> Call<T>.apiResult(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    consumeServerErrorInDefault: Boolean = true,
    consumeUnauthorizedInDefault: Boolean = true,
    consumeUnregisteredInDefault: Boolean = true
): ApiResult<T> =
    // 将网络请求放到 dispatcher 中执行（默认IO线程），不要占用主线程的资源
    withContext(dispatcher) {
        // apply returns the classified result unchanged; the checks below only add side effects
        // when their consume flag is true.
        apiResultInternal().apply {
            // The error code becomes the event's action and the message its payload. It is posted
            // on the main thread, so EventBus subscribers run there. The ServerError is still
            // returned, so a caller's onServerError fires as well.
            if (consumeServerErrorInDefault && this is ApiResult.ServerError) {
                var errorCode = this.errorCode
                var message = this.message
                withContext(Dispatchers.Main) {
                    EventBus.getDefault()
                        .post(ServerActionEvent().apply {
                            this.action = errorCode
                            this.payload = message
                        })
                }
            }
            if (consumeUnauthorizedInDefault && this is ApiResult.Unauthorized) {
                withContext(Dispatchers.Main) {
                    // Logs the user out on the main thread and passes a fixed error code.
                    LogoutHelper.logoutWithErrorCode("0801_0002", true)
                }
            }
            if (consumeUnregisteredInDefault && this is ApiResult.Unregistered) {
                withContext(Dispatchers.Main) {
                    LogoutHelper.logoutAndUnregister()
                }
            }
        }
    }

/**
 * 私有方法，外部要用 [Call.apiResult]
 */
@Deprecated("")
private fun <T : ApiResponse> Call<T>.apiResultInternal(): ApiResult<T> {
    val url = this.request().url.encodedPath

    return try {
        // execute() blocks the current thread. Anything thrown here or in the parsing below, other
        // than the caught cases, reaches the outer catch.
        val response = this.execute()
        // Retrofit gives a null body for a non-2xx status, where the content sits in errorBody().
        // It can also be null when a 2xx response converts to nothing.
        val body = response.body()

        // レスポンスコンテンツ解析・保存
        body?.rawData = ApiResponse.RawData(
            this.request(), // リクエスト
            response, // レスポンス
            null,
            null, // コンテンツ
        )

        // The response is an error when the status is not 2xx, or when a body exists and isValid()
        // returns false. A 2xx response with a null body passes and is handled at the end.
        // Example: HTTP 200 whose body fails isValid() enters here, but errorBody() is null for a
        // successful response, so it reaches the else branch and that body is returned as Failure.
        if (!(response.isSuccessful && body?.isValid() != false)) {
            val errorResponseBody = response.errorBody()

            // レスポンスエラー
            if (errorResponseBody != null) {

                // レスポンスエラー内容取得
                val errorString = try {
                    // string() reads the whole error stream, which can be read only once, so
                    // errorString is reused for every 503 fallback below.
                    errorResponseBody.string()
                } catch (e: Exception) {
                    // レスポンスやエラー内容を取得できなかった場合
                    return ApiResult.Failure(ApiCallback.createRes503(this, response, null))
                }

                // エラーコンテンツ解析
                val parsedError = try {
                    // The error body is parsed as a plain ApiResponse whatever T is. Gson returns
                    // null for empty input, which the null check below turns into a 503 Failure.
                    GsonProvider.getInstance().fromJson(errorString, ApiResponse::class.java)
                        ?.also {
                            // レスポンスコンテンツ解析・保存
                            it.rawData = ApiResponse.RawData(
                                request(), // リクエスト
                                response, // レスポンス
                                null,
                                errorString, // レスポンスコンテンツ
                            )
                        }
                } catch (e: Exception) {
                    // エラーコンテンツ(ErrorResponse)が解析できない場合
                    return ApiResult.Failure(ApiCallback.createRes503(this, response, errorString))
                }

                // エラーコンテンツ解析不可
                if (parsedError == null) {
                    return ApiResult.Failure(ApiCallback.createRes503(this, response, errorString))
                }

                val parseError = parsedError.error
                if (!parsedError.error?.message.isNullOrEmpty()) {
                    parsedError.error?.message
                }
                val commonErrorType = response.toCommonErrorType()
                if (commonErrorType != CommonErrorType.UNKNOWN) {
                    commonErrorType.name
                    commonErrorType.code
                }
                // Order matters. Unregistered is checked before auth status, so a response
                // matching both becomes Unregistered, and both come before the specific-error and
                // status checks.
                if (parsedError.isUnregisteredError()) {
                    return ApiResult.Unregistered
                }

                // 认证失败
                if (!parsedError.isValidAuthStatus()) {
                    return ApiResult.Unauthorized
                }

                // 特定error的情况
                if (parsedError.containSpecificError() && parseError != null) {
                    // This needs a non-null error object as well. Without one, a specific error
                    // falls through to the status check.
                    return ApiResult.ServerError(parseError.errorCode, parseError.message)
                }

                // status情報が欠落する場合
                if (parsedError.status == null) {
                    // With no status, a synthesized 503 is returned. It still carries the server's
                    // error object when one exists, so handlers see the server message.
                    return ApiResult.Failure(ApiCallback.createRes503(this, response, errorString).apply {
                        // エラー情報だけ差し込む
                        if (parseError != null) this.error = parsedError.error
                    })
                }

                // エラーコンテンツ(ErrorResponse)を解析して失敗情報を作成する
                return ApiResult.Failure(parsedError)

            } else {
                // Reached when errorBody() is null, as in a 2xx response whose body failed
                // isValid(). That body is returned as Failure, and a missing body becomes a 500.
                return if (response.body() == null) {
                    // content undefinedの場合
                    ApiResult.Failure(ApiCallback.createRes500(this, response, null))
                } else {
                    ApiResult.Failure(response.body() as ApiResponse)
                }
            }
        }

        // A 2xx response with no body becomes a 500-style Failure rather than Success.
        if (body == null) {
            // content undefinedの場合
            ApiResult.Failure(ApiCallback.createRes500(this, response, null))
        } else {
            ApiResult.Success(body)
        }
    } catch (exception: Throwable) {
        // ネットワーク障害など
        if (exception is NoConnectivityException) {
            // NoConnectivityException maps to createRes999. Any other throwable, including runtime
            // errors from the parsing above, maps to a 500 Failure with the exception attached.
            ApiResult.Failure(ApiCallback.createRes999(this, null, exception))
        } else {
            ApiResult.Failure(ApiCallback.createRes500(this, null, exception))
        }
    }
}

/**
 * 区别于 [apiResult]，这个方法返回的是同步的数据。因为 [Call.execute] 本身就是同步的，所以直接放在当前线程中运行即可。
 *
 * @param consumeServerErrorInDefault 默认情况下是否需要消费 ServerError
 */
@Deprecated("")
suspend fun <T: ApiResponse> Call<T>.apiResultSync(
    consumeServerErrorInDefault: Boolean = true,
    consumeUnauthorizedInDefault: Boolean = true,
    consumeUnregisteredInDefault: Boolean = true
): ApiResult<T> = apiResultInternal().apply {
    // The side effects match apiResult, but the blocking execute() runs in the caller's own
    // context, so the caller must already be off the main thread.
    if (consumeServerErrorInDefault && this is ApiResult.ServerError) {
        var errorCode = this.errorCode
        var message = this.message
        withContext(Dispatchers.Main) {
            EventBus.getDefault()
                .post(ServerActionEvent().apply {
                    this.action = errorCode
                    this.payload = message
                })
        }
    }
    if (consumeUnauthorizedInDefault && this is ApiResult.Unauthorized) {
        withContext(Dispatchers.Main) {
            LogoutHelper.logoutWithErrorCode("0801_0002", true)
        }
    }
    if (consumeUnregisteredInDefault && this is ApiResult.Unregistered) {
        withContext(Dispatchers.Main) {
            LogoutHelper.logoutAndUnregister()
        }
    }
}

/**
 * 成功时返回数据，否则返回 [defaultValue]，用来代替 [Result.getOrDefault]
 */
@Deprecated("")
fun <R, T : R> ApiResult<T>.getOrDefault(defaultValue: R): R {
    // Success with null data returns null, not defaultValue. Because R is a supertype of T, a
    // Success of a subtype can fall back to a value of the wider type.
    return if (this is ApiResult.Success) {
        this.data
    } else {
        // 返回默认值
        defaultValue
    }
}
/**
 * Shows the standard error for the response's status; a null result does nothing.
 */
@Deprecated("")
fun handleFailureInDefault(result: ApiResponse?) {
    result?.also { ApiCallback.showErrorByStatus(it.status) }
}

/**
 * Only the Success value passes through transform. The other outcomes are rebuilt or returned as
 * the same objects, so they flow on under the new type.
 */
@Deprecated("")
inline fun <R, T> ApiResult<T>.map(transform: (value: T) -> R): ApiResult<R> =
    when (this) {
        is ApiResult.Success -> ApiResult.Success(transform(this.data))
        is ApiResult.Failure -> ApiResult.Failure(this.error)
        is ApiResult.ServerError -> ApiResult.ServerError(this.errorCode, this.message)
        ApiResult.Unauthorized -> ApiResult.Unauthorized
        ApiResult.Unregistered -> ApiResult.Unregistered
    }


/**
 * Fires only for Failure, never for ServerError, Unauthorized or Unregistered.
 */
@Deprecated("")
inline fun <T> ApiResult<T>.onFailure(action: (failure: ApiResponse) -> Unit): ApiResult<T> {
    failureOrNull()?.also(action)
    return this
}

/**
 * 处理非正常结果并默认显示错误
 */
@Deprecated("")
inline fun <T> ApiResult<T>.onFailureInDefault(action: (failure: ApiResponse) -> Unit): ApiResult<T> {
    // The status-based error is shown before action runs, so action can follow up after the
    // default message.
    failureOrNull()?.also {
        ApiCallback.showErrorByStatus(it.status)
        action(it)
    }
    return this
}

/**
 * This runs even when apiResult has already posted a ServerActionEvent for the same result.
 */
@Deprecated("")
inline fun <T> ApiResult<T>.onServerError(action: (errorCode: String, message: String) -> Unit): ApiResult<T> {
    if (this is ApiResult.ServerError) {
        action(this.errorCode, this.message)
    }
    return this
}

@Deprecated("")
inline fun <T> ApiResult<T>.onSuccess(action: (value: T) -> Unit): ApiResult<T> {
    // Skipped for a Success whose data is null, because getOrNull cannot tell that apart from a
    // non-success.
    getOrNull()?.also(action)
    return this
}

@Deprecated("")
inline fun <T> ApiResult<T>.onUnauthorized(action: () -> Unit): ApiResult<T> {
    // Runs in addition to the default logout when apiResult was called with
    // consumeUnauthorizedInDefault true.
    if (this is ApiResult.Unauthorized) {
        action()
    }
    return this
}

@Deprecated("")
inline fun <T> ApiResult<T>.onUnregistered(action: () -> Unit): ApiResult<T> {
    // Runs in addition to the default logout-and-unregister when consumeUnregisteredInDefault was
    // true.
    if (this is ApiResult.Unregistered) {
        action()
    }
    return this
}

@Deprecated("")
fun handleFailureInDefault(vararg results: ApiResponse?) {
    // Only the first non-null response is shown. For example, (null, a, b) shows a's status and
    // ignores b, and all nulls show nothing.
    results.firstOrNull { it != null }
        ?.also { ApiCallback.showErrorByStatus(it.status) }
}
