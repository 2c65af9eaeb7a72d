package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.recommend.SectionType

/**
 * Null and any unlisted section type yield an empty tag. ACTIVITY_TYPE_CUSTOM_TAG takes tag 1, and
 * the other numbered tags start at 2.
 */
fun sectionTypeToTag(type: SectionType?): String {
    return when (type) {
        SectionType.LINE_ORIGINALS -> "home_custom_tag_2"
        SectionType.NEWLY_TRENDING -> "home_custom_tag_3"
        SectionType.TRIAL_PERIODIC -> "home_custom_tag_4"
        SectionType.CAMPAIGN_ZERO_PASS -> "home_custom_tag_5"
        SectionType.CAMPAIGN_PERIODIC -> "home_custom_tag_6"
        SectionType.CUSTOM_TAG_7 -> "home_custom_tag_7"
        SectionType.CUSTOM_TAG_8 -> "home_custom_tag_8"
        SectionType.CUSTOM_TAG_9 -> "home_custom_tag_9"
        SectionType.BIG_CUSTOM_TAG -> "home_big_custom_tag"
        SectionType.PICKUP_AD_IMAGE -> "home_pickup_ad_image"
        SectionType.PICKUP_CATCHCOPY -> "home_pickup_catchcopy"
        SectionType.ACTIVITY_TYPE_CUSTOM_TAG -> "home_custom_tag_1"

        else -> ""
    }
}
