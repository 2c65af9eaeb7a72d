/*
 * Singleton event with no data; every post shares one instance.
 */
package jp.quatenex.linemanga.android.data.eventbus

object SubscriptionEvent
