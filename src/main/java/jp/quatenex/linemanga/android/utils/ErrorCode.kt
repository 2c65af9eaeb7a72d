package jp.quatenex.linemanga.android.utils

object ErrorCode {
    /**
     * For example, "Failed".withCode("E1") gives "Failed(E1)".
     */
    fun String.withCode(errorCode: String): String {
        return "$this($errorCode)"
    }

    /** The same as message.withCode(errorCode), for callers outside this object. */
    @JvmName("withCodeOf")
    fun withCode(message: String, errorCode: String): String = message.withCode(errorCode)
}
