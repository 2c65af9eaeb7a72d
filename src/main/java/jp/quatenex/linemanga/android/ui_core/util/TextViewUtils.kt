// TextViewUtils: text size from a dimension resource, and a badge count text.
package jp.quatenex.linemanga.android.ui_core.util

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DimenRes

object TextViewUtils {
    private const val MAX_COUNT = 99

    @JvmStatic
    fun setTextSizeRes(textView: TextView, @DimenRes sizeRes: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(sizeRes))
    }

    /** Counts above 99 show as "99+". */
    @JvmStatic
    fun setCountText(textView: TextView, count: Int) {
        textView.text = if (count > MAX_COUNT) "$MAX_COUNT+" else count.toString()
    }
}
