/*
 * Holds a single error code, rather than a list, for one endpoint and method.
 */
package jp.quatenex.linemanga.android.data.debug

data class ForceErrorSet(
    val endpoint: String,
    val method: String,
    val code: String
)
