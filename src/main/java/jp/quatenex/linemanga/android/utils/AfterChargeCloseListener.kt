/*
 * Adapts a no-argument callback to a View click handler, ignoring the view.
 */
package jp.quatenex.linemanga.android.utils

import android.view.View

/**
 * チャージ後のダイアログでクリックされたときに、渡された処理を実行するリスナー。
 */
internal class AfterChargeCloseListener(
    private val onClick: () -> Unit,
) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick()
    }
}
