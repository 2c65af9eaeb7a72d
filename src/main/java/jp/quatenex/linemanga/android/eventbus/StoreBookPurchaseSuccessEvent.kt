package jp.quatenex.linemanga.android.eventbus

/** The same event as the data.eventbus one, so posters and subscribers of either name meet. */
typealias StoreBookPurchaseSuccessEvent = jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
