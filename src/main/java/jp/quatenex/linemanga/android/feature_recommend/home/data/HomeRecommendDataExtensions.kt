/*
 * Computes item widths in pixels for the home recommend lists from the screen width and dimension
 * resources, and maps a feature's updateBadge string to an icon resource id. The three width
 * functions share one formula and differ only in which gap, span-count and ratio resources they
 * read. The two badge functions resolve the same field, one through UpdateBadge and one through
 * UpdateBadgeForCompose.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.data

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui.recommend.data.UpdateBadge
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose

/**
 同じファイルにAndroid Viewと互換性のあるヘルパーメソッドを配置する
 */

fun calculateNewUserItemWidth(resources: Resources): Float {
    val screenWidth = resources.displayMetrics.widthPixels
    val sideMargin = resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
    val availableWidth = screenWidth - sideMargin
    val itemSpace = resources.getDimensionPixelSize(R.dimen.home_recommend_activity_new_user_type_item_space)
    val spanCount = resources.getInteger(R.integer.home_recommend_activity_emphasis_type_item_span_count)
    val totalSpace = spanCount * itemSpace
    val ratio = ResourcesCompat.getFloat(resources, R.dimen.home_recommend_activity_new_user_type_item_width_ratio)
    // Result is (screen width − one side margin − spanCount × gap) / ratio, with Int math until
    // the Float division: 1080px, margin 32, gap 8, span 3 and ratio 3 give (1048 − 24) / 3 ≈
    // 341.3px.
    return (availableWidth - totalSpace) / ratio
}

fun calculateComposeItemWidth(resources: Resources): Float {
    val screenWidth = resources.displayMetrics.widthPixels
    val sideMargin = resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
    val availableWidth = screenWidth - sideMargin
    // Differs from calculateNewUserItemWidth only in this Compose gap and the Compose ratio
    // resource below.
    val itemSpace = resources.getDimensionPixelSize(R.dimen.home_recommend_item_space_compose)
    val spanCount = resources.getInteger(R.integer.home_recommend_activity_emphasis_type_item_span_count)
    val totalSpace = spanCount * itemSpace
    val ratio = ResourcesCompat.getFloat(resources, R.dimen.home_recommend_activity_new_user_type_item_width_ratio_compose)
    return (availableWidth - totalSpace) / ratio
}

fun calculateItemWidth(resources: Resources): Float {
    val screenWidth = resources.displayMetrics.widthPixels
    val sideMargin = resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
    val availableWidth = screenWidth - sideMargin
    val itemSpace = resources.getDimensionPixelSize(R.dimen.home_recommend_item_space)
    // Uses the regular grid span count, not the emphasis-type count read by the two functions
    // above.
    val spanCount = resources.getInteger(R.integer.home_recommend_item_span_count)
    val totalSpace = spanCount * itemSpace
    val ratio = ResourcesCompat.getFloat(resources, R.dimen.home_recommend_item_width_ratio)
    return (availableWidth - totalSpace) / ratio
}


fun HomeRecommendItemFeature.getUpdateBadgeIconResId(): Int? {
    // Null when updateBadge is null or when no UpdateBadge has a matching jsonValue; find returns
    // the first match.
    return updateBadge?.let { badge ->
        UpdateBadge.values().find {
            it.jsonValue == badge
        }?.iconResId
    }
}

fun HomeRecommendItemFeature.getComposeUpdateBadgeIconResId(): Int? {
    // Passes updateBadge to fromJsonValue even when it is null, so null handling rests on that
    // function; a null lookup gives null.
    return UpdateBadgeForCompose.fromJsonValue(value = updateBadge)?.iconResId
}
