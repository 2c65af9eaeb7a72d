/*
 * Drops any click within 500 ms of the previous one, using one shared lazily created instance.
 */
package jp.quatenex.linemanga.android.ui_core

class DebounceClick {
    private var lastClickTime: Long = 0

    fun debounce(event: () -> Unit) {
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            event.invoke()
        }
        // This runs even for dropped clicks, so taps every 400 ms keep every tap after the first
        // blocked.
        lastClickTime = System.currentTimeMillis()
    }

    companion object {
        val instance by lazy { DebounceClick() }
    }
}
