/*
 * Holds the banner's text pieces and a uri string, marked immutable for Compose.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable

@Immutable
data class GenkaitoppaBanner(
    val prefix: String,
    val notice: String,
    val button: String,
    val uri: String
)
