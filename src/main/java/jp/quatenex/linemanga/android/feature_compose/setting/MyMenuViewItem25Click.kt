package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

/**
 * Click handler for item 25; each invocation calls listener.onDismiss.
 */
internal class MyMenuViewItem25Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onDismiss()
    }
}
