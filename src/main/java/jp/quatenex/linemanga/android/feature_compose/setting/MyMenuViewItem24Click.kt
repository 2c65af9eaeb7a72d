package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

/**
 * Click handler for item 24; each invocation calls listener.onBackClick.
 */
internal class MyMenuViewItem24Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onBackClick()
    }
}
