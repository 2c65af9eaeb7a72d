/*
 * Throwable carrying a required message and an optional numeric error code.
 */
package jp.quatenex.linemanga.android.data.purchase

class GarriFenFailedError(override val message: String, val errorCode: Int?) :
    Throwable(message)
