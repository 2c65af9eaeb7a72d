/*
 * Wraps a list of ForceErrorSet entries; nothing here stops duplicate endpoint-method pairs.
 */
package jp.quatenex.linemanga.android.data.debug

data class ForceErrorSetList(
    val list: List<ForceErrorSet>
)
