/*
 * Main-activity tab built from an inflated layout with an icon, an icon background, a title and a
 * count badge. The constructor finds those views and hides the badge through setNewBudge(0). Every
 * setter writes straight to one of them, and setNewBudge either shows a capped count or hides the
 * badge.
 */
package jp.quatenex.linemanga.android.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR

open class MainActivityImagedTabView : FrameLayout {
    val badgeView: TextView
    val titleView: TextView
    val iconView: FrameLayout
    private val iconBackgroundView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.main_activity_imaged_tab_layout, this)
        this.badgeView = findViewById<View>(R.id.bookshelf_new_badge) as TextView
        this.titleView = findViewById<View>(R.id.tab_text) as TextView
        this.iconView = findViewById<View>(R.id.tab_icon) as FrameLayout
        this.iconBackgroundView = findViewById(R.id.tab_icon_background)
        setNewBudge(0)
    }

    open fun setImage(@DrawableRes drawableId: Int) {
        iconView.setBackgroundResource(drawableId)
    }

    open fun setImageBackground(drawable: Drawable?) {
        iconBackgroundView.background = drawable
    }

    open fun setImageForeground(drawable: Drawable?) {
        iconView.foreground = drawable
    }

    open fun setNewBudge(newBudge: Int) {
        if (badgeView == null) return
        // Zero and negative counts hide the badge with GONE, so it takes no space in the tab.
        if (newBudge > 0) {
            val maximumNumberOfCount =
                badgeView.context.resources.getInteger(CoreR.integer.maximum_number_count)
            val numberOfNewText: String
            // Counts above the resource maximum use a format string filled with that maximum. With
            // a maximum of 99, a count of 150 shows that string formatted with 99, while 42 shows
            // as "42".
            numberOfNewText = if (newBudge > maximumNumberOfCount) {
                badgeView.context.getString(CoreR.string.maximum_number_plus)
                    .format(maximumNumberOfCount)
            } else {
                newBudge.toString()
            }
            badgeView.text = numberOfNewText
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }
    }

    open fun setText(@StringRes stringId: Int) {
        titleView.setText(stringId)
    }

    /**
     * Like the resource overload, this sets iconView's background, not its foreground.
     */
    open fun setImage(drawable: Drawable?) {
        iconView.background = drawable
    }
}
