/*
 * Calls owner.j() only when the back key (code 4) is released (action 1), ignoring the key press
 * itself. Returning false leaves the event unconsumed for the dialog's default handling.
 */
package app.webview.callbacks

import android.content.DialogInterface
import android.view.KeyEvent
import com.naver.ads.internal.webview.e

class WebViewBackKeyListener(
    val owner: e,
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        val KEYCODE_BACK = 4
        val ACTION_UP = 1
        if (keyCode == KEYCODE_BACK && event.action == ACTION_UP) {
            owner.j()
        }
        return false
    }
}
