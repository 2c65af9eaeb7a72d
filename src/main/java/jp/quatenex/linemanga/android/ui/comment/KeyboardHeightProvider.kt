package jp.quatenex.linemanga.android.ui.comment

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import jp.quatenex.linemanga.android.R

/**
 * The keyboard height provider, this class uses a PopupWindow
 * to measure the keyboard height when the soft keyboard is opened and closed.
 */
class KeyboardHeightProvider : PopupWindow {

    /** The parent activity */
    private val mActivity: Activity

    /** The parent view  */
    private val mParentView: View

    /** The view that is used to calculate the keyboard height */
    private val mPopupView: View

    /** The keyboard height observer  */
    var mListener: Listener? = null

    /** The boolean flag to check keyboard is opened.  */
    private var mIsKeyboardOpened = false

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param mActivity The parent activity
     */
    constructor(mActivity: Activity) : super() {
        this.mActivity = mActivity
        mParentView = mActivity.findViewById(android.R.id.content)
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.view_mesurement, null, false)
        // Resize together with the soft keyboard, which is kept visible
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        // We want to know the height of keyboard
        inputMethodMode = INPUT_METHOD_NEEDED
        contentView = mPopupView
        // Zero width, full height
        width = 0
        // The full height lets the popup resize with the keyboard, so its visible frame ends at
        // the keyboard's top. The zero width keeps it from covering the content.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Monitor global Layout changes
        mPopupView.viewTreeObserver
                .addOnGlobalLayoutListener(DelayedViewAction(this))
    }

    /**
     * Runs on every layout pass of the popup view, so it fires many times per keyboard show or
     * hide.
     */
    private class DelayedViewAction(private val mKeyboardHeightProvider: KeyboardHeightProvider) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {

            val view = mKeyboardHeightProvider.mPopupView

            // Get the screen height and width
            val size = Point()
            (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                    .getSize(size)

            val screenHeight = size.y

            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)

            // The part of the screen below the visible frame is taken by the keyboard
            var keyboardHeight = screenHeight - rect.bottom

            // The listener is read once per pass. If it is null, nothing is reported, but the open
            // state is still tracked.
            val listener = mKeyboardHeightProvider.mListener

            // For example, a screen height of 2000 and a frame bottom of 1200 give 800. A result
            // at or below DEFAULT_INSET (0), including a negative one, counts as closed and is
            // reported as 0.
            if (keyboardHeight <= DEFAULT_INSET) {
                keyboardHeight = 0
                // Open and close callbacks fire only when the state flips, never on repeated
                // passes with the same state.
                if (mKeyboardHeightProvider.mIsKeyboardOpened) {
                    mKeyboardHeightProvider.mIsKeyboardOpened = false
                    listener?.onKeyboardClosed()
                }
            } else if (!mKeyboardHeightProvider.mIsKeyboardOpened) {
                mKeyboardHeightProvider.mIsKeyboardOpened = true
                listener?.onKeyboardOpened()
            }

            // Reported on every pass, even when the height is unchanged, and always after any
            // opened or closed callback.
            listener?.onKeyboardHeightChanged(keyboardHeight)
        }
    }

    ////////////////////////////
    ////// PUBLIC CONTRACT /////
    ////////////////////////////

    interface Listener {
        /**
         * Called when the keyboard height has changed
         *
         * @param height The keyboard height
         */
        fun onKeyboardHeightChanged(height: Int)

        /**
         * Called when the keyboard is opened only
         */
        fun onKeyboardOpened()

        /**
         * Called when the keyboard is closed only
         */
        fun onKeyboardClosed()
    }

    companion object {

        /** The keyboard default inset  */
        private val DEFAULT_INSET = 0
    }

}
