/*
 * Names each home section kind by its JSON key and resolves keys back to entries. Lookup tries an
 * exact key match first, then folds numbered custom tag keys in a fixed range into
 * CUSTOM_TAG_INFINITY, and otherwise returns UNKNOWN. isRemovableType marks which kinds allow
 * removal.
 */
package jp.quatenex.linemanga.android.data.recommend

@Suppress("CyclomaticComplexMethod")
enum class SectionType(val jsonName: String) {
    BIG_BANNERS("big_banners"),
    QUICK_MENU("quick_menu"),
    HOME_QUEST("home_quest"),
    BOOKSHELF("bookshelf"),
    PERSONAL_PERIODIC_RECOMMEND("personal_periodic_recommend"),
    TRENDING_NOW("trending_now"),
    TRENDING_NOW_PERIODIC("trending_now_periodic"),
    CAMPAIGN_RECOMMEND("campaign_recommend"),
    CAMPAIGN_WEEKLY_RANKING("campaign_weekly_ranking"),
    RANKING("ranking"),
    GIFT_TICKET("gift_ticket"),
    PERSONAL_RECOMMEND("personal_recommend"),
    CP_PERSONAL_RECOMMEND("cp_personal_recommend"),
    ITEM_RECOMMEND_LIST("item_recommend_list"),
    REMIND("remind"),
    CAMPAIGN_BANNER("campaign_banner"),
    SUBSCRIBED_AUTHORS("subscribed_authors"),
    ACTIVITY_TYPE_CUSTOM_TAG("activity_type_custom_tag"),
    LINE_ORIGINALS("line_originals"),
    NEWLY_TRENDING("newly_trending"),
    TRIAL_PERIODIC("trial_periodic"),
    CAMPAIGN_ZERO_PASS("campaign_zero_pass"),
    CAMPAIGN_PERIODIC("campaign_periodic"),
    CUSTOM_TAG_7("custom_tag_7"),
    CUSTOM_TAG_8("custom_tag_8"),
    CUSTOM_TAG_9("custom_tag_9"),
    /**
     * Matches the bare key exactly, and also absorbs custom_tag_10 through custom_tag_39 through
     * the regex below.
     */
    CUSTOM_TAG_INFINITY("custom_tag"),
    BIG_CUSTOM_TAG("big_custom_tag"),
    PERIODIC_BENEFIT_RECOMMEND("periodic_benefit_recommend"),
    PICKUP_AD_IMAGE("pickup_ad_image"),
    PICKUP_CATCHCOPY("pickup_catchcopy"),
    MULTI_COLUMNS_IMPACT_SECTION_1("multi_columns_impact_section_1"),
    MULTI_COLUMNS_IMPACT_SECTION_2("multi_columns_impact_section_2"),
    MULTI_COLUMNS_IMPACT_SECTION_3("multi_columns_impact_section_3"),
    MULTI_COLUMNS_IMPACT_SECTION_4("multi_columns_impact_section_4"),
    MULTI_COLUMNS_IMPACT_SECTION_5("multi_columns_impact_section_5"),
    UNKNOWN("");

    /**
     * True for exactly four recommend kinds, and false for every other entry, including UNKNOWN.
     */
    fun isRemovableType() =
        when (this) {
            PERSONAL_PERIODIC_RECOMMEND,
            CAMPAIGN_RECOMMEND,
            PERSONAL_RECOMMEND,
            CP_PERSONAL_RECOMMEND -> true
            else -> false
        }

    companion object {
        /**
         * Exact match runs first, so custom_tag_7 to custom_tag_9 keep their own entries. A null
         * key matches no entry and fails the regex, so it yields UNKNOWN.
         */
        @JvmStatic
        fun of(jsonName: String?) = values().firstOrNull { item ->
            item.jsonName == jsonName
        } ?: when {
            isCustomTagInfinity(jsonName) -> CUSTOM_TAG_INFINITY
            else -> UNKNOWN
        }

        /**
         * The regex must match the whole key. For example, custom_tag_12 matches, while
         * custom_tag_4, custom_tag_40 and custom_tag_123 do not.
         */
        private fun isCustomTagInfinity(jsonName: String?) =
            Regex("custom_tag_[1-3][0-9]").matches(jsonName.orEmpty())
    }
}
