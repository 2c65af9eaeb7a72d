/*
 * Top-level helpers: one maps a feature's update badge to an icon resource, the other sizes an
 * item from the screen width and resource values.
 */
@file:JvmName("HomeRecommendDataExtensionsKt")

package jp.quatenex.linemanga.android.ui.recommend.data

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

fun HomeRecommendItemFeature.getUpdateBadgeIconResId(): Int? = UpdateBadge.from(updateBadge)?.iconResId

fun calculateItemWidth(res: Resources): Float {
    val sideMargin = res.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
    val spaceBetweenItems = res.getDimensionPixelSize(R.dimen.home_recommend_item_space)
    val spanCount = res.getInteger(R.integer.home_recommend_item_span_count)
    val widthRatio = ResourcesCompat.getFloat(res, R.dimen.home_recommend_item_width_ratio)
    // Example: width 1080, margin 32, space 16, 3 spans and ratio 3.5 give (1080 - 32 - 48) / 3.5
    // ≈ 285.7.
    return (res.displayMetrics.widthPixels - sideMargin - spaceBetweenItems * spanCount) / widthRatio
}
