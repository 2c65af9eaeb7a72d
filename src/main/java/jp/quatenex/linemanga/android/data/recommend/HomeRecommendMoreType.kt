/*
 * Maps each JSON section name to display flags, a SectionType and an integrated flag. The function
 * of finds an entry by exact jsonName and falls back to UNKNOWN. parseToSectionType then converts
 * the entry, folding both unknown entries into SectionType.UNKNOWN. Any flag an entry does not
 * pass stays false.
 */
package jp.quatenex.linemanga.android.data.recommend

enum class HomeRecommendMoreType(
    val jsonName: String,
    val campaignDescriptionVisible: Boolean = false,
    val matchScoreVisible: Boolean = false,
    val summaryVisible: Boolean = false,
    val genreNameVisible: Boolean = false,
    val originalBadgeVisible: Boolean = false,
    val hidable: Boolean = false,
    val freeBookCampaignVisible: Boolean = false,
    val updateBadgeVisible: Boolean = false
) {

    /**
     * Positional arguments follow constructor order. Here campaignDescriptionVisible,
     * genreNameVisible, hidable and freeBookCampaignVisible are true; matchScoreVisible,
     * summaryVisible, originalBadgeVisible and updateBadgeVisible are false.
     */
    PERSONAL_PERIODIC_RECOMMEND("personal_periodic_recommend", true, false, false, true, false, true, true),
    /**
     * The first positional true is campaignDescriptionVisible and the fourth is genreNameVisible,
     * so this entry shows the campaign description, genre name and update badge.
     */
    TRENDING_NOW("trending_now", true, false, false, true, updateBadgeVisible = true),
    CAMPAIGN_RECOMMEND("campaign_recommend", genreNameVisible = true, hidable = true, freeBookCampaignVisible = true),
    PERSONAL_RECOMMEND("personal_recommend", matchScoreVisible = true, genreNameVisible = true, hidable = true),
    ITEM_RECOMMEND_LIST("item_recommend_list", campaignDescriptionVisible = true, summaryVisible = true),
    TRENDING_NOW_PERIODIC("trending_now_periodic", true, genreNameVisible = true),
    CUSTOM_TAG_1("custom_tag_1", true, genreNameVisible = true),
    CUSTOM_TAG_2("custom_tag_2", genreNameVisible = true, originalBadgeVisible = true, updateBadgeVisible = true),
    CUSTOM_TAG_3("custom_tag_3", true, genreNameVisible = true),
    CUSTOM_TAG_4("custom_tag_4", true, genreNameVisible = true),
    CUSTOM_TAG_5("custom_tag_5", true, genreNameVisible = true),
    CUSTOM_TAG_6("custom_tag_6", true, genreNameVisible = true),
    CUSTOM_TAG_7("custom_tag_7", true, genreNameVisible = true),
    CUSTOM_TAG_8("custom_tag_8", true, genreNameVisible = true),
    CUSTOM_TAG_9("custom_tag_9", true, genreNameVisible = true),
    PERIODIC_BENEFIT_RECOMMEND("periodic_benefit_recommend", true, genreNameVisible = true, hidable = true, freeBookCampaignVisible = true),
    UNKNOWN_CUSTOM_TAG("unknown_custom_tag"),
    UNKNOWN("");

    /**
     * The when is exhaustive without an else, so adding an entry forces a mapping here. Custom
     * tags 1 to 6 map to differently named SectionType values, while 7 to 9 keep their names.
     */
    fun parseToSectionType(): SectionType {
        return when (this) {
            PERSONAL_PERIODIC_RECOMMEND -> SectionType.PERSONAL_PERIODIC_RECOMMEND
            TRENDING_NOW -> SectionType.TRENDING_NOW
            CAMPAIGN_RECOMMEND -> SectionType.CAMPAIGN_RECOMMEND
            PERSONAL_RECOMMEND -> SectionType.PERSONAL_RECOMMEND
            ITEM_RECOMMEND_LIST -> SectionType.ITEM_RECOMMEND_LIST
            TRENDING_NOW_PERIODIC -> SectionType.TRENDING_NOW_PERIODIC
            CUSTOM_TAG_1 -> SectionType.ACTIVITY_TYPE_CUSTOM_TAG
            CUSTOM_TAG_2 -> SectionType.LINE_ORIGINALS
            CUSTOM_TAG_3 -> SectionType.NEWLY_TRENDING
            CUSTOM_TAG_4 -> SectionType.TRIAL_PERIODIC
            CUSTOM_TAG_5 -> SectionType.CAMPAIGN_ZERO_PASS
            CUSTOM_TAG_6 -> SectionType.CAMPAIGN_PERIODIC
            CUSTOM_TAG_7 -> SectionType.CUSTOM_TAG_7
            CUSTOM_TAG_8 -> SectionType.CUSTOM_TAG_8
            CUSTOM_TAG_9 -> SectionType.CUSTOM_TAG_9
            PERIODIC_BENEFIT_RECOMMEND -> SectionType.PERIODIC_BENEFIT_RECOMMEND
            UNKNOWN_CUSTOM_TAG -> SectionType.UNKNOWN
            UNKNOWN -> SectionType.UNKNOWN
        }
    }

    /**
     * CAMPAIGN_RECOMMEND, TRENDING_NOW_PERIODIC, every custom tag and both unknown entries fall to
     * else and give false.
     */
    fun isIntegratedType(): Boolean {
        return when(this) {
            PERSONAL_PERIODIC_RECOMMEND,
            TRENDING_NOW,
            PERSONAL_RECOMMEND,
            ITEM_RECOMMEND_LIST,
            PERIODIC_BENEFIT_RECOMMEND -> true
            else -> false
        }
    }

    companion object {

        /**
         * Does a linear, case-sensitive search per call. For example, "trending_now" gives
         * TRENDING_NOW, but "Trending_Now" gives UNKNOWN.
         */
        @JvmStatic
        fun of(jsonName: String) = values().find { it.jsonName == jsonName } ?: UNKNOWN
    }
}
