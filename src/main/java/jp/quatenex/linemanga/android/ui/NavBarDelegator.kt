package jp.quatenex.linemanga.android.ui

import android.app.Activity
import android.view.View

/**
 * Slides a screen's header or tab bar out of view (upwards) and back. The hosting activity is
 * taken for the callers' sake; the bar view alone is moved.
 */
class NavBarDelegator(activity: Activity?, private val navBar: View) {

    /** True while the bar is shown, or sliding in. */
    @JvmField
    var shown: Boolean = true

    /** True while the hide slide runs. */
    var isNavBarHideAnimation: Boolean = false
        private set

    @JvmOverloads
    fun show(animate: Boolean = true, smooth: Boolean = true) {
        shown = true
        isNavBarHideAnimation = false
        navBar.animate().cancel()
        if (animate && smooth) {
            navBar.animate().translationY(0f).setDuration(DURATION_MILLIS).start()
        } else {
            navBar.translationY = 0f
        }
    }

    fun hide() {
        if (!shown) return
        shown = false
        isNavBarHideAnimation = true
        navBar.animate().cancel()
        navBar.animate()
            .translationY(-navBar.height.toFloat())
            .setDuration(DURATION_MILLIS)
            .withEndAction { isNavBarHideAnimation = false }
            .start()
    }

    /** Puts the bar where its state says, for example after a new layout changed its height. */
    fun refresh() {
        navBar.animate().cancel()
        isNavBarHideAnimation = false
        navBar.translationY = if (shown) 0f else -navBar.height.toFloat()
    }

    /** Back to the shown state at once. */
    fun reset() {
        show(animate = false)
    }

    fun setVisible(visible: Boolean) {
        navBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private companion object {
        const val DURATION_MILLIS = 200L
    }
}
