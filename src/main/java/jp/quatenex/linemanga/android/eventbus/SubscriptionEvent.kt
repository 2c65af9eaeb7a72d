package jp.quatenex.linemanga.android.eventbus

/** 定期購読が行われたことが通知されるイベント. */
object SubscriptionEvent
