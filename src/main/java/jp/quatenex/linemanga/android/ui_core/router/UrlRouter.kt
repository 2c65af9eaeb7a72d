/*
 * Routes a URI by trying each host whose name equals the URI's host, checking its path against
 * every compiled pattern of that host. A match calls the route's handler, then the host's fallback
 * handler, and records the pattern in the host's matched list. Once a host has a match, route
 * returns; if no host matches, it logs an unsupported scheme warning. A set finished flag makes
 * route do nothing.
 */
package jp.quatenex.linemanga.android.ui_core.router

import android.net.Uri

import com.google.code.regexp.Matcher

import jp.quatenex.linemanga.android.tracking.NeloUtil

import timber.log.Timber

class UrlRouter(routerList: ArrayList<UrlRouterHost>) {
    val hosts = routerList.toTypedArray()
    var finished = false

    fun route(uri: Uri) {
        if (finished) return
        hosts.forEach { host ->
            if (uri.host == host.host) {
                var matched = false
                // Every matching pattern of the host is dispatched, not just the first, in the
                // map's insertion order.
                host.routes.entries.forEach { route ->
                    var path = uri.path
                    if (path == null) {
                        return@forEach
                    }
                    if (!path.startsWith("/")) {
                        path = "/$path"
                    }
                    path ?: return@forEach
                    if (route.key.matcher(path).matches()) {
                        if (route.value.passesParams) {
                            val params = route.key.matcher(path).reset().namedGroupsList()
                            // Fallback and the matched record follow only when the handler returns
                            // true; the simple branch below does both whatever it returns.
                            if (route.value.dispatch(uri, params.firstOrNull())) {
                                host.fallbackHandler?.invoke(uri)
                                host.matched.add(route.key)
                            }
                        } else {
                            route.value.dispatch(uri, null)
                            host.fallbackHandler?.invoke(uri)
                            host.matched.add(route.key)
                        }
                        matched = true
                    }
                }
                // This return leaves route itself, skipping the warning; a host with no match lets
                // later hosts of the same name be tried.
                if (matched) return
            }
        }
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, Exception("unsupported scheme"), "unsupported scheme: $uri")
        Timber.e(Exception("unsupported scheme: $uri"))
    }

    companion object {
        val registry = mutableMapOf<ScreenRouter, ArrayList<UrlRouter>>()
    }
}
