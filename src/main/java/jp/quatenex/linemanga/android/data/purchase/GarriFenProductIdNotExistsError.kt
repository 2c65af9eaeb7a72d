/*
 * Throwable whose only payload is the message passed to Throwable.
 */
package jp.quatenex.linemanga.android.data.purchase

class GarriFenProductIdNotExistsError(message: String) : Throwable(message)
