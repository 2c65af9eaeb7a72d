/*
 * Edit text that tells a registered listener when the back key is released while the input method
 * is showing, before the input method handles it.
 */
package jp.quatenex.linemanga.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * IME表示中のバックキーのタップイベントを検知する。
 */
class BackEventDetectionEditText : AppCompatEditText {
    @JvmField
    var imeBackListener: ImeBackListener? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP notifies, so one press of back (down then up) calls onBack once; with no
        // listener set, nothing is called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            imeBackListener?.onBack()
        }
        // The event is left to the default pre-IME handling, so the IME still receives it.
        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnImeBackListener(listener: ImeBackListener?) {
        imeBackListener = listener
    }

    interface ImeBackListener {
        fun onBack()
    }
}
