/*
 * Wraps the list of per-endpoint error entries, mapped from the JSON key api.
 */
package jp.quatenex.linemanga.android.data.debug

data class ForceErrorApiData(
    val api: List<DebugApiError>
)
