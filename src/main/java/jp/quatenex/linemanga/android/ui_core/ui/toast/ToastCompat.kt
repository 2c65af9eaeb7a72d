// ToastCompat: Toast.makeText whose window manager swallows the BadTokenException that Android 7.1 throws for a toast outliving its window.
package jp.quatenex.linemanga.android.ui_core.ui.toast

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast

class ToastCompat private constructor() {
    companion object {
        fun makeText(context: Context, text: CharSequence, duration: Int): Toast {
            val toast = Toast.makeText(context, text, duration)
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                @Suppress("DEPRECATION")
                toast.view?.let { view ->
                    try {
                        val field = View::class.java.getDeclaredField("mContext")
                        field.isAccessible = true
                        field.set(view, ToastContextWrapper(view.context))
                    } catch (e: ReflectiveOperationException) {
                        // Without the wrapper the toast still shows; only the 7.1 crash guard is lost.
                    }
                }
            }
            return toast
        }
    }
}
