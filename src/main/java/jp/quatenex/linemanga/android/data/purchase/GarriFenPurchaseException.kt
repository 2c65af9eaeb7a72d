/*
 * Throwable wrapping an optional cause, and its message comes from that cause if there is one.
 */
package jp.quatenex.linemanga.android.data.purchase

class GarriFenPurchaseException(cause: Throwable? = null) : Throwable(cause)
