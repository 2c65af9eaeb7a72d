package jp.quatenex.linemanga.android.feature_tankobon

import jp.quatenex.linemanga.android.R

// The sections of the store top: `value` is the section id the store API sends, `analyticsMenuName` the
// menu name of its logs and `titleResId` the title shown above it.
enum class StoreTopSectionType(val value: String, val analyticsMenuName: String, val titleResId: Int) {
    STORE_TOP_BANNERS("store_top_banners", "store_top_banners", R.string.campaign_contents),
    PERSONAL_RECENT_LIST("personal_recent_list", "personal_recent_list", R.string.recently_viewed),
    BOOK_WEEKLY_RANKING("book_weekly_ranking", "book_weekly_ranking", R.string.ranking),
    BOOK_RECENT_LIST("book_recent_list", "book_recent_list", R.string.new_arrival),
    CAMPAIGN_RECOMMEND("campaign_recommend", "campaign_recommend", R.string.campaign_contents),
    TAGS("tags", "tags", R.string.custom_tag_recommendation),
    UNKNOWN("", "", R.string.campaign_contents),
}
