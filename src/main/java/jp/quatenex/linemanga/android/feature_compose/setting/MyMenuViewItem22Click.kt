package jp.quatenex.linemanga.android.feature_compose.setting

import kotlin.jvm.functions.Function0

internal class MyMenuViewItem22Click(val listener: MyMenuListener) : Function0<Unit> {
    override fun invoke() {
        listener.onFriendsClick()
    }
}
