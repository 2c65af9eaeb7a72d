/*
 * Gathers the JSON key strings for home recommendation items as compile-time constants, so code
 * that reads or writes those items can share one spelling for each key. The values are snake_case,
 * matching the key style that the API models here use through SerializedName.
 */
package jp.quatenex.linemanga.android.data.api

object HomeRecommendItemJsonValue {
    const val ID = "id"
    const val TYPE = "type"
    const val NAME = "name"
    const val IS_PERIODIC = "is_periodic"
    const val BADGE_TYPE = "badge_type"
    const val IS_LINE_MANGA_ONLY = "is_line_manga_only"
    const val LANDING_PRODUCT_ID = "landing_product_id"
    const val LOG_CONTEXT = "log_context"
    const val ACTIVITY_TYPE = "activity_type"
    const val IS_LANDING_TARGET_PERIODIC = "landing_product_is_periodic"

    const val UPDATE_BADGE = "update_badge"
    const val THUMBNAILS = "thumbnails"
    const val GENDER = "gender"
    const val AGE_RANGE = "age_range"
    const val IS_DAILY_FREE = "is_daily_free"
    const val OS = "os"
    const val ENABLE_ZERO_PASS = "enable_zero_pass"
    const val IS_NO_IMAGE = "is_no_image"
}
