/*
 * A shared singleton callback that accepts any Boolean and does nothing.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

object EmptyBooleanCallback1 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
