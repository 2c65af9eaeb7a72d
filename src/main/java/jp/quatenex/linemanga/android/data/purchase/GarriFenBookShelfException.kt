/*
 * Throwable wrapping an optional cause, with no message of its own.
 */
package jp.quatenex.linemanga.android.data.purchase

class GarriFenBookShelfException(cause: Throwable? = null) : Throwable(cause)
