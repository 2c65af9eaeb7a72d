/*
 * Mutable holder for an optional action string and payload, both null by default.
 */
package jp.quatenex.linemanga.android.ui_core.eventbus

class ServerActionEvent(
    var action: String? = null,
    var payload: String? = null,
)
