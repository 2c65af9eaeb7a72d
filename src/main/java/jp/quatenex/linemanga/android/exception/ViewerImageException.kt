/*
 * Abstract base for the decode, decrypt, download and pipe failure exceptions; the cause defaults
 * to null.
 */
package jp.quatenex.linemanga.android.exception

abstract class ViewerImageException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
