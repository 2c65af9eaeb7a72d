package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

/**
 * Click handler for item 23; each invocation calls listener.onCouponClick.
 */
internal class MyMenuViewItem23Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onCouponClick()
    }
}
