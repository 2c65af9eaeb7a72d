/*
 * Supplies a data-binding adapter that sets a TextView's text and can put an icon inline in front
 * of it. A null badge_text returns early and leaves the view's current text untouched. The icon is
 * added only when badge_visible is true, the resource id is non-null and nonzero, and the drawable
 * resolves.
 */
package jp.quatenex.linemanga.android.feature_recommend.binding

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter

object RecommendBindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["badge_text", "badge_icon", "badge_visible"], requireAll = false)
    fun setBadgeText(
        textView: TextView,
        badgeText: String?,
        badgeIconRes: Int?,
        badgeVisible: Boolean
    ) {
        val text = badgeText ?: return
        val ssb = SpannableStringBuilder(text)
        val iconRes = if (badgeVisible && badgeIconRes != null && badgeIconRes != 0) {
            badgeIconRes
        } else {
            null
        }

        if (iconRes != null) {
            val icon = AppCompatResources.getDrawable(textView.context, iconRes)
            if (icon != null) {
                icon.setBounds(Rect(0, 0, icon.intrinsicWidth, icon.intrinsicHeight))
                val iconSpan = ImageSpan(icon, ImageSpan.ALIGN_BOTTOM)
                // A placeholder character is inserted at index 0, and the ImageSpan covers range 0
                // to 1, so text "Top" displays as the icon followed by "Top".
                ssb.insert(0, "I")
                ssb.setSpan(
                    iconSpan,
                    0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        textView.text = ssb
    }
}
