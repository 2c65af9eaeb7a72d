package jp.quatenex.linemanga.android.utils

object ErrorCode {
    /**
     * For example, "Failed".withCode("E1") gives "Failed(E1)".
     */
    fun String.withCode(errorCode: String): String {
        return "$this($errorCode)"
    }
}
