/*
 * Holds a route's handlers; dispatch calls the param handler only when params are given,
 * passesParams is set and it exists, otherwise the URI handler, or false.
 */
package jp.quatenex.linemanga.android.ui_core.router

import android.net.Uri

class MatchConsumer(
    val paramConsumer: ((Uri, Map<String, String>) -> Boolean)? = null,
    val uriConsumer: ((Uri) -> Boolean)? = null,
    val passesParams: Boolean = false
) {
    fun dispatch(uri: Uri, params: Map<String, String>?): Boolean {
        return if (params != null && passesParams && paramConsumer != null) {
            paramConsumer.invoke(uri, params)
        } else {
            uriConsumer?.invoke(uri) ?: false
        }
    }
}
