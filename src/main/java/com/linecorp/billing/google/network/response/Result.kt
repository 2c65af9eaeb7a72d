/*
 * Wraps a request outcome as either data or a Failure.
 */
package com.linecorp.billing.google.network.response

/**
 * API request 결과값 처리
 */
internal sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Typed as Result<Nothing>, so one Error fits any Result<R>.
     */
    data class Error(val failure: Failure) : Result<Nothing>()

    /**
     * Runs only the callback that matches this case, and passing null for it drops that outcome.
     */
    fun handleResult(
        onSuccess: ((R) -> Unit)? = null,
        onError: ((Failure) -> Unit)?,
    ) {
        when (this) {
            is Success -> {
                onSuccess?.invoke(data)
            }
            is Error -> {
                onError?.invoke(failure)
            }
        }
    }
}
