/*
 * Open exception type that subclasses can extend, built with or without a detail message.
 */
package jp.quatenex.linemanga.android.exception

open class AuthException : Exception {
    constructor() : super()
    constructor(detailMessage: String) : super(detailMessage)
}
