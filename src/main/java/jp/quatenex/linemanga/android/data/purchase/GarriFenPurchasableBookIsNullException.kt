/*
 * Throwable with neither message nor cause, told apart only by type.
 */
package jp.quatenex.linemanga.android.data.purchase

class GarriFenPurchasableBookIsNullException : Throwable()
