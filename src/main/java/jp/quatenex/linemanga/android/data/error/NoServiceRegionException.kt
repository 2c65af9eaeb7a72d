/*
 * Exception with no message or cause, told apart solely by its type.
 */
package jp.quatenex.linemanga.android.data.error

class NoServiceRegionException: Exception()
