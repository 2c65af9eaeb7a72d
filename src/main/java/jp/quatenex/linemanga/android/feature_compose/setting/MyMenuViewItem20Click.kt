package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

/**
 * Click handler for item 20; each invocation calls listener.onTermsClick.
 */
internal class MyMenuViewItem20Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onTermsClick()
    }
}
