package jp.quatenex.linemanga.android.eventbus

/** The same event as the data.eventbus one, so posters and subscribers of either name meet. */
typealias PresentApplyEvent = jp.quatenex.linemanga.android.data.eventbus.PresentApplyEvent
