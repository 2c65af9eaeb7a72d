// ViewUtils: the static form of the view helpers (ViewUtils.setOnClickAction(view) { ... }) that Java and Kotlin callers use.
package jp.quatenex.linemanga.android.ui_core.extensions

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import jp.quatenex.linemanga.android.ui_core.DebounceClick

object ViewUtils {
    /**
     * The minimum gap between accepted taps in setOnSingleClickListener.
     */
    private const val SINGLE_CLICK_INTERVAL_MS = 500L

    @JvmStatic
    fun setOnClickAction(view: View, action: (View) -> Any?) {
        // This replaces any earlier listener. The action's return value is discarded, so a Java
        // lambda with any result type fits.
        view.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun setOnClickListener(view: View, listener: View.OnClickListener?) {
        // Passing null removes the current listener.
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setOnClickListener(view: View, action: (View) -> Any?) = setOnClickAction(view, action)

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = setOnClickAction(view, action)

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = setOnClickAction(view, action)

    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) = setOnClickAction(view, action)

    /** Taps closer than 500 ms to the previous accepted tap of this view are dropped. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, action: (View) -> Any?) {
        // last belongs to this call alone, so each view that is set up has its own timestamp. The
        // first tap always passes because now minus 0 is at least 500.
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // The gap is measured from the last accepted tap. Example: taps at 1000, 1300 and 1600
            // ms run at 1000, are dropped at 1300, and run at 1600.
            if (now - last >= SINGLE_CLICK_INTERVAL_MS) {
                last = now
                action(it)
            }
        }
    }

    /**
     * The Java listener form wraps the listener in the lambda form, so it has the same 500 ms
     * rule.
     */
    @JvmStatic
    fun setOnSingleClickListener(view: View, listener: View.OnClickListener) =
        setOnSingleClickListener(view) { v: View -> listener.onClick(v) }

    /** Debounced through the app-wide DebounceClick, so one tap cannot fire two buttons. */
    @JvmStatic
    fun setOnSafeClickListener(view: View, action: (View) -> Any?) {
        view.setOnClickListener { v -> DebounceClick.instance.debounce { action(v) } }
    }

    @JvmStatic
    fun callWhenVisible(view: View, onVisible: () -> Any?) {
        view.callWhenVisible { onVisible() }
    }

    @JvmStatic
    fun clearOnClickListener(view: View) = view.clearOnClickListener()

    @JvmStatic
    fun clearOnClick(view: View) = view.clearOnClickListener()

    @JvmStatic
    fun clearClickListener(view: View) = view.clearOnClickListener()

    @JvmStatic
    fun disableClick(view: View) {
        // The listener is removed first; clickable and enabled are then turned off, so the view
        // ignores touches and shows as disabled.
        view.setOnClickListener(null)
        view.isClickable = false
        view.isEnabled = false
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLayoutSize(view: View, width: Number, height: Number) {
        // A view without layout params is left unchanged. Both sizes are truncated by toInt, so
        // 12.7f gives 12; reassigning the params asks for a new layout.
        val params = view.layoutParams ?: return
        params.width = width.toInt()
        params.height = height.toInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setConstraintWidth(view: View, widthPx: Float) = view.setConstraintWidth(widthPx)

    @JvmStatic
    fun startBlinking(view: View) {
        // Fades from full to 0.3 alpha in 600 ms and back, forever, so one blink lasts 1200 ms; it
        // stops only when the animation is cleared.
        view.startAnimation(AlphaAnimation(1f, 0.3f).apply {
            duration = 600
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    /** A downloading button shows as disabled and blinks while it is visible. */
    @JvmStatic
    fun applyDownloadingStyle(view: View) {
        view.isEnabled = false
        // The view is always disabled. A view that is not visible has its animation cleared, so it
        // never blinks while hidden.
        if (view.visibility == View.VISIBLE) startBlinking(view) else view.clearAnimation()
    }

    @JvmStatic
    fun applyInsetsPadding(view: View, applyLeft: Boolean, applyTop: Boolean, applyRight: Boolean, applyBottom: Boolean, consume: Boolean) =
        view.applyInsetsPadding(applyLeft, applyTop, applyRight, applyBottom, consume)

    /**
     * Same call as applyInsetsPadding under another name.
     */
    @JvmStatic
    fun applyWindowInsets(view: View, applyLeft: Boolean, applyTop: Boolean, applyRight: Boolean, applyBottom: Boolean, consume: Boolean) =
        view.applyInsetsPadding(applyLeft, applyTop, applyRight, applyBottom, consume)
}
