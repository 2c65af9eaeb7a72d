/*
 * Builds one host's routes, each a compiled pattern mapped to a MatchConsumer, by running the init
 * block at construction. addRoute turns named segments into groups and makes a param-passing
 * consumer, while addSimpleRoute only adds a leading slash and an optional trailing one. UrlRouter
 * reads routes, fallbackHandler and matched.
 */
package jp.quatenex.linemanga.android.ui_core.router

import android.net.Uri

import com.google.code.regexp.Pattern

import java.util.ArrayList

class UrlRouterHost(val host: String, init: UrlRouterHost.() -> Unit) {
    internal val routes = mutableMapOf<Pattern, MatchConsumer>()
    internal val matched = ArrayList<Pattern>()

    /**
     * Named segments are rewritten by compilePattern, e.g. "items/:id" compiles to "/items/(?<id>[^/]+)/?".
     */
    fun addRoute(pattern: String, consumer: (Uri, Map<String, String>) -> Boolean) {
        val compiledPattern = if (pattern.startsWith("/")) {
            compilePattern(pattern)
        } else {
            compilePattern("/$pattern")
        }
        val key = Pattern.compile(compiledPattern)
        val value = MatchConsumer(
            paramConsumer = consumer,
            passesParams = true,
        )
        routes[key] = value
    }

    internal var fallbackHandler: ((Uri) -> Unit)? = null

    // Runs after all properties are set up so that routes can be registered.
    init {
        init(this)
    }

    fun addSimpleRoute(pattern: String, consumer: (Uri) -> Boolean) {
        val cleanedPattern = if (pattern.startsWith("/")) pattern else "/$pattern"
        // For example "/home" becomes "/home/?" and "/home/" also becomes "/home/?", so the
        // trailing slash is optional.
        val compiledPattern = cleanedPattern + if (cleanedPattern.endsWith("/")) "?" else "/?"
        val key = Pattern.compile(compiledPattern)
        val value = MatchConsumer(
            uriConsumer = consumer,
        )
        routes[key] = value
    }
}
