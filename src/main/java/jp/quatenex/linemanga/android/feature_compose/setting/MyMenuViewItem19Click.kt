package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

/**
 * Click handler for item 19; each invocation calls listener.onHelpClick.
 */
internal class MyMenuViewItem19Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onHelpClick()
    }
}
