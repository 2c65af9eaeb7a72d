package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function1

/**
 * Adapter that passes the toggle's checked value to callback unchanged.
 */
internal class MyMenuViewItem21Toggle(val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        callback(checked)
    }
}
