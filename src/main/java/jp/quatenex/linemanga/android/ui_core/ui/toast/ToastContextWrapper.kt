/*
 * Wraps a context so that an addView call that fails with BadTokenException is ignored instead of
 * thrown. getApplicationContext returns an ApplicationContextWrapper. Its getSystemService hands
 * out a WindowManagerWrapper for the window service and the normal service for any other name.
 */
package jp.quatenex.linemanga.android.ui_core.ui.toast

import android.content.Context
import android.content.ContextWrapper
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

internal class ToastContextWrapper constructor(base: Context?)
    : ContextWrapper(base) {

    override fun getApplicationContext(): Context {
        // A new wrapper is built on each call, around the base context's application context.
        return ApplicationContextWrapper(baseContext.applicationContext)
    }

    class ApplicationContextWrapper constructor(base: Context)
        : ContextWrapper(base) {

        override fun getSystemService(name: String): Any {
            if (Context.WINDOW_SERVICE == name) {
                return WindowManagerWrapper(baseContext.getSystemService(name) as WindowManager)
            }
            return super.getSystemService(name)
        }
    }

    class WindowManagerWrapper constructor(val base: WindowManager)
        : WindowManager {

        /**
         * Only addView catches the exception; on a bad token the view is simply not added, and
         * every other method passes straight through to base.
         */
        override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
            try {
                base.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
            }
        }

        override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
            base.updateViewLayout(view, params)
        }

        override fun removeView(view: View?) {
            base.removeView(view)
        }

        override fun getDefaultDisplay(): Display {
            return base.defaultDisplay
        }

        override fun removeViewImmediate(view: View?) {
            base.removeViewImmediate(view)
        }

        override fun requestAppKeyboardShortcuts(receiver: WindowManager.KeyboardShortcutsReceiver?, deviceId: Int) {
            base.requestAppKeyboardShortcuts(receiver, deviceId)
        }

        override fun getCurrentImeTouchRegion(): android.graphics.Region = base.currentImeTouchRegion
    }
}
