package app.dispatch3

import android.content.DialogInterface
import android.webkit.JsResult
import com.inmobi.media.za

/** Handles a button of a JavaScript dialog for [result]; [action] selects the handler. */
class DialogResultClickListener(val result: JsResult, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any action other than 0, 1 or 2 confirms the dialog, whichever button was pressed.
        when (action) {
            0 -> za.a(result, dialog, which)
            1 -> za.b(result, dialog, which)
            2 -> za.c(result, dialog, which)
            else -> result.confirm()
        }
    }
}
