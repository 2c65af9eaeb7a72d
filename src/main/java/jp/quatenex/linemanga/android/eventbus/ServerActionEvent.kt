package jp.quatenex.linemanga.android.eventbus

/** The same event as the ui_core.eventbus one, so posters and subscribers of either name meet. */
typealias ServerActionEvent = jp.quatenex.linemanga.android.ui_core.eventbus.ServerActionEvent
