// Maps the thumbnail icons of a product (benefit and status) to the drawable shown on the thumbnail; null when none is shown.
package jp.quatenex.linemanga.android.ui_core.data.mapper

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.search.StatusIcon
import jp.quatenex.linemanga.android.ui_core.R

@DrawableRes
fun BenefitIcon.benefitIconToDrawable(): Int? = when (this) {
    BenefitIcon.ZERO_PASS -> R.drawable.icon_thumbnail_badge_zero_pass
    BenefitIcon.DAILY_FREE -> R.drawable.icon_thumbnail_badge_free
    BenefitIcon.NO_ICON, BenefitIcon.UNKNOWN -> null
}

@DrawableRes
fun StatusIcon.statusIconToDrawable(): Int? = when (this) {
    StatusIcon.PERIODIC_NEW -> R.drawable.icon_badge_new
    StatusIcon.PERIODIC_UP -> R.drawable.icon_badge_up
    StatusIcon.TANKOBON_UP -> R.drawable.icon_badge_up_book
    StatusIcon.NO_ICON, StatusIcon.UNKNOWN -> null
}
