/*
 * A second shared singleton callback that ignores its Boolean and does nothing.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

object EmptyBooleanCallback2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
