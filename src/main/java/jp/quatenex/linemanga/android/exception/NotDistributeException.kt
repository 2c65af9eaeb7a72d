/*
 * Has no message and no cause; only its type identifies the condition.
 */
package jp.quatenex.linemanga.android.exception

class NotDistributeException : Exception()
