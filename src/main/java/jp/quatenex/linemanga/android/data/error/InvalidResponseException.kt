/*
 * Exception whose mutable errorCode stays -1 until a caller assigns one.
 */
package jp.quatenex.linemanga.android.data.error

class InvalidResponseException : Exception() {
    var errorCode = -1
}
