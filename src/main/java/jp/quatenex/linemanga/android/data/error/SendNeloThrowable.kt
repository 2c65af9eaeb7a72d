/*
 * Throwable that wraps another as its cause, with an optional error code and message. The
 * one-argument constructor leaves both null.
 */
package jp.quatenex.linemanga.android.data.error

class SendNeloThrowable(val throwable: Throwable?, val errorCode: String? = null, val errorMessage: String? = null) : Throwable(throwable) {
    constructor(t: Throwable) : this(t, null, null)
}
