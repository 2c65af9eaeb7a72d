/*
 * Holds an offerwall URL as mutable state that is null until assigned.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

class SkyflagOfferwallManager {
    var offerwallUrl: String? = null
}
