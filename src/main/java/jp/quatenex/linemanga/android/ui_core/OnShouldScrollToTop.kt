package jp.quatenex.linemanga.android.ui_core

/**
 * A single-method contract for requesting a scroll back to the top.
 */
interface OnShouldScrollToTop {
    /**
     * выполнить прокрутку вверх
     */
    fun scrollToTop()
}
