/*
 * Function0<Unit> is the JVM type behind () -> Unit, and a tap here calls the listener's
 * onAccountClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

internal class MyMenuViewItem26Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onAccountClick()
    }
}
