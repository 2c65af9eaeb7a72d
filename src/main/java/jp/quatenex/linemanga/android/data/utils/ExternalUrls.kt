/*
 * Fixed outside web addresses, each constant carrying its URL string.
 */
package jp.quatenex.linemanga.android.data.utils

enum class ExternalUrls(val url: String) {
    TWITTER("https://twitter.com/example_account")
}
