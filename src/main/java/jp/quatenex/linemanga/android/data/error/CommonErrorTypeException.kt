/*
 * Exception wrapping a CommonErrorType, with a message such as SHORT_OF_COIN(030006); the
 * secondary constructor resolves a raw code string.
 */
package jp.quatenex.linemanga.android.data.error

class CommonErrorTypeException(
    val error: CommonErrorType,
    cause: Throwable? = null
) : Exception("${error.name}(${error.code})", cause) {

    constructor(code: String, cause: Throwable? = null) : this(
        CommonErrorType.valueOfCode(
            code
        ), cause
    )
}
