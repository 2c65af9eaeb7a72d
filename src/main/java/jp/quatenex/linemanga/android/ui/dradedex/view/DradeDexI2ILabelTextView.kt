/*
 * Shows a label inside a formatted prefix followed by a fixed suffix. When the result would wrap,
 * the label is shortened with an ellipsis so the text fits on one line. The constructor fixes a
 * maximum width once; setText lays the text out at that width and, if it wraps, measures shorter
 * candidates until one fits.
 */
package jp.quatenex.linemanga.android.ui.dradedex.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

import timber.log.Timber

class DradeDexI2ILabelTextView : AppCompatTextView {

    /**
     * Computed once at construction, so a later change of orientation is not reflected while this
     * view instance lives.
     */
    private val maxTextWidth: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // On a phone in portrait this is the screen width minus padding on both sides; for
        // example, a 1080 px screen with 32 px padding gives 1016 px. Tablets and landscape use a
        // fixed component width instead.
        maxTextWidth = if (!context.isTablet() && !isLandscape) {
            val paddingSide =
                resources.getDimensionPixelSize(R.dimen.end_guide_additional_info_padding_side)
            WindowUtils.getScreenWidth(context) - (paddingSide * 2)
        } else {
            resources.getDimensionPixelSize(R.dimen.end_guide_component_width_in_tablet)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null or empty text bypasses decoration, so clearing the view leaves no prefix or suffix
        // behind.
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }

        val prefix = resources.getString(
            R.string.dradedex_i2i_label_halfwidth_brackets,
            text,
            ""
        )
        val suffix = resources.getString(R.string.dradedex_i2i_label_suffix2)
        val textAppendingSuffix = prefix + suffix
        val paint = TextPaint().also {
            it.textSize = this.textSize
        }
        // The StaticLayout is only used to count wrapped lines at maxTextWidth. It uses a fresh
        // paint that carries just the text size.
        val textLayout = StaticLayout.Builder.obtain(
            textAppendingSuffix,
            0,
            textAppendingSuffix.length,
            paint,
            maxTextWidth
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0.0f, this.lineSpacingMultiplier)
            .setIncludePad(false)
            .build()
        if (textLayout.lineCount > 1) {
            val displayText = try {
                val originalText = prefix + suffix
                val originalTextString = text.toString()
                // Even when the layout wraps, the full string is kept if its measured single-line
                // width still fits.
                if (maxTextWidth >= this.paint.measureText(originalText)) {
                    originalText
                } else {
                    val ellipsizedString = context.getString(R.string.home_recommend_item_recommend_label_ellipsis)
                    // Try the longest truncation first, replacing the label text inside the brackets
                    (1 until originalTextString.length).reversed()
                        .map {
                            // Replaces the characters from index 1 up to label length + 1 with a
                            // shortened label plus the ellipsis. With the label ABCDE, the
                            // candidates keep ABCD, ABC, AB and A in turn; if none fits, the text
                            // becomes empty.
                            originalText.replaceRange(
                                1,
                                originalTextString.length + 1,
                                originalTextString.substring(0, it) + ellipsizedString
                            ).toString()
                        }
                        .firstOrNull { candidate -> maxTextWidth >= this.paint.measureText(candidate) }
                        ?: String.EMPTY
                }
            } catch (th: Throwable) {
                // Any failure while building candidates is logged, and the view shows empty text
                // instead of crashing.
                Timber.e(th)
                String.EMPTY
            }
            super.setText(displayText, type)
        } else {
            super.setText(prefix + suffix, type)
        }
    }
}
