/*
 * Parses http or https URLs into scheme, ASCII host, port, path and ordered query parameters, lets
 * callers extend the path and add parameters in place, and rebuilds the URL string. parse stores
 * path segments and query parts as returned by StringUtils.decode, and toString passes them back
 * through StringUtils.encode. Unusable input yields one shared sentinel, which every public method
 * detects by identity and answers with a warning.
 */
package com.naver.ads.network.raw

import com.naver.ads.NasLogger
import com.naver.ads.util.StringUtils
import com.naver.ads.util.Validate
import java.net.IDN
import java.util.LinkedHashMap
import java.util.StringTokenizer
import java.util.regex.Pattern

/**
 * path and queryParams change in place through appendPath and addQueryParam; parse always supplies
 * a non-null map.
 */
class HttpUrlBuilder(
    val scheme: String?,
    val host: String?,
    val port: Int?,
    private var path: String?,
    private val queryParams: LinkedHashMap<String, String?>?
) {

    fun appendPath(vararg pathSegments: String) {
        if (this === invalid) {
            NasLogger.warn(LOG_TAG, "Invalid HttpUrlBuilder.")
            return
        }
        // A null or blank path starts as "/"; if no segment is appended, that slash is trimmed
        // below and the path becomes empty.
        val path = this.path?.ifBlank { null } ?: "/"
        val builder = StringBuilder(path).apply {
            // Skipping blank segments also keeps first() from throwing on an empty string.
            // Example: path "/v1" with "/ads" and "list/" gives "/v1/ads", then "/v1/ads/list/",
            // which is trimmed to "/v1/ads/list".
            pathSegments
                .filterNot { it.isBlank() }
                .forEach {
                    // Keep exactly one '/' between the current path and the appended segment.
                    val endsWithSlash = last() == '/'
                    val startsWithSlash = it.first() == '/'
                    if (endsWithSlash && startsWithSlash) {
                        append(it.substring(1))
                    } else if (!endsWithSlash && !startsWithSlash) {
                        append('/')
                        append(it)
                    } else {
                        append(it)
                    }
                }
        }

        if (builder.isNotEmpty() && builder.last() == '/') {
            builder.deleteCharAt(builder.lastIndex)
        }
        this.path = builder.toString()
    }

    fun addQueryParam(value: Any?, key: String) {
        if (this === invalid) {
            NasLogger.warn(LOG_TAG, "Invalid HttpUrlBuilder.")
            return
        }
        Validate.checkNotNull(queryParams)
        // A null value, or one whose text is blank, is ignored, so this never removes a key;
        // otherwise the value replaces any earlier one while the key keeps its position.
        val param = value?.toString()?.ifBlank { null } ?: return
        queryParams!![key] = param
    }

    override fun toString(): String {
        if (this === invalid) {
            NasLogger.warn(LOG_TAG, "Invalid HttpUrlBuilder.")
            return ""
        }
        val builder = buildString {
            append("%s://%s".format(this@HttpUrlBuilder.scheme, IDN.toASCII(host)))
            port?.run { append(":$this") }

            val path = path
            // Slashes are copied and each non-blank segment is encoded; whitespace-only segments
            // are dropped, so "/ /x" becomes "//" followed by the encoded "x".
            val normalizedPath = if (path.isNullOrBlank()) "" else {
                StringBuilder().apply {
                    val tokenizer = StringTokenizer(this@HttpUrlBuilder.path, "/", true)
                    while (tokenizer.hasMoreElements()) {
                        val next = tokenizer.nextToken()
                        if ("/" == next) {
                            append(next)
                        } else if (next.isNotBlank()) {
                            append(StringUtils.encode(next))
                        }
                    }
                }.toString()
            }
            append(normalizedPath)
        }

        val query = StringBuilder().apply {
            // A null or blank value writes the key alone, so {q=ads, f=null} yields encoded q,
            // "=", encoded ads, "&", encoded f.
            queryParams?.entries?.forEach { (k, v) ->
                append(StringUtils.encode(k))
                v?.ifBlank { null }?.let { value ->
                    append('=')
                    val encoded = StringUtils.encode(value)
                    append(encoded)
                }
                append('&')
            }
            // Drops the last '&'; with no parameters the result is null, so buffer adds no '?'.
            if (isNotEmpty()) {
                deleteCharAt(lastIndex)
            }
        }.toString().ifEmpty { null }

        return buffer(builder, query).toString()
    }

    private fun buffer(
        source: String?,
        query: String?
    ): String {
        val buffer = kotlin.text.StringBuilder(source.orEmpty())
        query?.run {
            buffer.append("?")
            buffer.append(query)
        }

        return buffer.toString()
    }

    companion object {
        private const val LOG_TAG = "HttpUrlBuilder"

        @JvmStatic
        fun parse(url: String): HttpUrlBuilder {
            if (url.isBlank()) {
                return invalid
            }
            var scheme: String? = null
            var path: String? = null
            var queryParams: Map<String, String?> = LinkedHashMap()
            var hostName: String? = null
            var port: Int? = null
            try {
                val urlMatcher = urlPattern.matcher(url).apply { find() }
                scheme = urlMatcher.group(2)
                Validate.checkNotNull(scheme)
                // The nested stages fail separately: an exception is logged and leaves only the
                // later fields unset. A failed authority is therefore rejected by the host check,
                // while a failed path or query keeps the host with a null path and no parameters.
                try {
                    val authority = urlMatcher.group(4)
                    Validate.checkNotNull(authority)
                    val authorityMatcher = authorityPattern.matcher(authority).apply { find() }
                    val host = authorityMatcher.group(1)
                    Validate.checkNotBlank(host, "String is null or blank.")
                    hostName = IDN.toASCII(host)
                    port = authorityMatcher.group(3)?.toInt()
                    try {
                        path = normalizePath(urlMatcher.group(5))
                        queryParams = parseQuery(urlMatcher.group(7))
                    } catch (e: Exception) {
                        NasLogger.warn(LOG_TAG, e.message)
                    }
                } catch (e: Exception) {
                    NasLogger.warn(LOG_TAG, e.message)
                }
            } catch (e: Exception) {
                NasLogger.warn(LOG_TAG, e.message)
            }
            return if (!HttpScheme.isSupported(scheme)) {
                NasLogger.warn(LOG_TAG, "$scheme is not supported scheme.")
                invalid
            } else if (hostName.isNullOrBlank()) {
                NasLogger.warn(LOG_TAG, "Host name is null or blank.")
                invalid
            } else {
                // parseQuery may return the immutable emptyMap(), so the parameters are copied
                // into a LinkedHashMap that addQueryParam can change.
                HttpUrlBuilder(scheme, hostName, port, path, LinkedHashMap(queryParams))
            }
        }

        @JvmStatic
        fun normalizePath(path: String?): String? {
            // Example: "/a//b/" yields "/a//b" with its segments decoded; the double slash stays
            // and the trailing one is dropped. A path of "/" alone yields an empty string, not
            // null.
            if (path == null || path.isBlank()) {
                return null
            }
            val builder = StringBuilder()
            val tokenizer = StringTokenizer(path, "/", true)
            while (tokenizer.hasMoreElements()) {
                val next = tokenizer.nextToken()
                if ("/" == next) {
                    builder.append(next)
                } else if (next.isNotBlank()) {
                    builder.append(StringUtils.decode(next))
                }
            }

            if (builder.isNotEmpty() && builder.last() == '/') {
                builder.deleteCharAt(builder.lastIndex)
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseQuery(query: String?): Map<String, String?> {
            return if (query.isNullOrBlank()) {
                emptyMap()
            } else {
                val queryParams: MutableMap<String, String?> = LinkedHashMap()
                // Each pair splits at its first '=', and a pair without '=' maps to null. Empty
                // keys are skipped, and a repeated key keeps its first position but takes its last
                // value: "a=1&b&a=2&=x" gives {a=2, b=null}.
                for (kv in query.split('&')) {
                    val parts = kv.split('=', limit = 2)
                    val key = StringUtils.decode(parts[0])
                    if (key.isEmpty()) {
                        continue
                    }
                    val value = if (parts.size == 2) StringUtils.decode(parts[1]) else null
                    queryParams[key] = value
                }
                queryParams
            }
        }

        // RFC 3986 appendix B: 2 scheme, 4 authority, 5 path, 7 query.
        private val urlPattern: Pattern = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?")
        /**
         * A host containing a colon, such as an IPv6 literal, fails to match; reading the groups
         * then throws IllegalStateException, which parse catches.
         */
        private val authorityPattern: Pattern = Pattern.compile("^([^:]+)(:(\\d+))?$")

        /**
         * Every field is null, and parse returns this same instance for any rejected URL.
         */
        private val invalid = HttpUrlBuilder(null, null, null, null, null)
    }
}
