/*
 * Singleton marker with no state; every use shares the one instance.
 */
package jp.quatenex.linemanga.android.eventbus

object PeriodHasExpired
