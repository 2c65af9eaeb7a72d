/*
 * Raised when EPUB container or package parsing fails; it carries a message, a cause, or both.
 */
package jp.quatenex.linemanga.android.epub

class EpubException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
