/*
 * Displays a label and, when it contains a bracketed heading, shortens that heading with an
 * ellipsis so the whole label fits the view's width. setText first shows the full text unchanged.
 * It then converts corner brackets to their narrow forms and pulls out the bracketed part. After
 * layout, a posted task measures the text and replaces it through superSetText with the first
 * shortened version that fits.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import timber.log.Timber

class ItemRecommendSectionLabelTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("SetTextI18n")
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // For null or empty text the plain super call is all that happens, with no shortening.
        if (text.isNullOrEmpty()) return

        val source = text.toString()
            .replace("「", "｢") // narrow
            .replace("」", "｣") // narrow

        val arkTitle = BRACKETED_TEXT_PATTERN
            // 貪欲マッチなので、最初の開き括弧から最後の閉じ括弧までの中身になる
            .find(source)
            ?.groupValues
            ?.getOrNull(1)
            // 見出しが記載されていないなら何もしない
            ?: return

        // レイアウトが終わってから、幅に収まるよう見出しを省略する
        post {
            // When the text already fits, the posted task still replaces it with source, so the
            // shown label ends up with narrow brackets.
            var result = source
            try {
                if (width < paint.measureText(source)) {
                    val ellipsis = context.getString(R.string.home_recommend_item_recommend_label_ellipsis)
                    // 収まる長さが見つからなければ空にする
                    result = String.EMPTY
                    // Tries heading prefixes from length-1 characters down to 1. For a 5-character
                    // heading that means prefixes of 4, 3, 2 and 1 characters, each followed by
                    // the ellipsis. A 1-character heading skips the loop and leaves the result
                    // empty. The range 1 until 1 + arkTitle.length covers the heading only when
                    // the opening bracket is the first character of source.
                    for (i in (1 until arkTitle.length).reversed()) {
                        val checkingSource = source
                            .replaceRange(1, 1 + arkTitle.length, arkTitle.substring(0, i) + ellipsis)
                            .toString()
                        if (width >= paint.measureText(checkingSource)) {
                            result = checkingSource
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                Timber.e(e)
                result = String.EMPTY
            }

            this.superSetText(result, type)
        }
    }

    /**
     * Calls the base setText directly, so the posted result does not re-enter the override and
     * post again.
     */
    private fun superSetText(text: CharSequence?, type: TextView.BufferType?) = super.setText(text, type)

    companion object {
        val BRACKETED_TEXT_PATTERN = "[「｢](.*)[」｣]".toRegex()
    }
}
