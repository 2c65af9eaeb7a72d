/*
 * Lists kinds of custom content sections, each with an integer value and a name for analytics. The
 * analytics name is fixed for each constant except PERIODIC_WEEK, whose name gets the current day
 * number appended on every call.
 */
package jp.quatenex.linemanga.android.ui_core.data;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public enum CustomItemContentsType {
    HOME_CUSTOM_TAG(0, "home_custom_tag_periodic"),
    HOME_PERIODIC_RECOMMEND(3, "home_periodic_recommend"),
    HOME_PERIODIC2_DAILY_RANKING(24, "home_periodic_recommend"),
    HOME_FREE_BOOK_RECOMMEND(4, "home_free_book_recommend"),
    HOME_CAMPAIGN_WEEKLY_RANKING(23, "home_free_book_recommend"),
    HOME_BOOK_RECOMMEND(2, "home_book_recommend"),
    HOME_BOOK_WEEKLY_RANKING(25, "home_book_recommend"),
    HOME_LATEST_CHECKED_BOOK(7, "home_book_history"),
    HOME_ITEM_BOOK_RECOMMEND(9, "home_book_item_recommend"),
    HOME_ITEM_PERIODIC_RECOMMEND(10, "home_periodic_item_recommend"),
    HOME_ITEM_TRENDING_BOOK_REVIEW(10, "home_review_ranking"),
    HOME_ITEM_ZERO_PASS(34, "home_zero_pass_periodic"),
    HOME_ITEM_GIFT_ITEM(35, "home_gift_ticket_periodic"),
    PERIODIC_LATEST_CHECKED_PERIODIC(6, "periodic_history"),
    PERIODIC_WEEK(13, "week_"),
    PERIODIC_NEW(22, "periodic_new"),
    PERIODIC_RANKING(29, "periodic_ranking"),
    PERIODIC_TAG_NORMAL(30, "custom_tag_periodic"),
    PERIODIC_TAG_CARD(31, "custom_tag_periodic"),
    STORE_BOOK_NEW(11, "store_new_book"),
    STORE_BOOK_RANKING(12, "store_selling_ranking"),
    STORE_CUSTOM_TAG(19, "store_custom_tag"),
    STORE_BOOK_NEW_FREE(21, "store_new_free_book"),
    STORE_READING_BOOK_NEW(5, "store_subscribed_book"),
    STORE_FREE_BOOK_RANKING(1, "store_free_book_ranking"),
    INDIES_HEATING_UP(14, "indies_heating_up"),
    INDIES_UPDATE(15, "indies_update"),
    INDIES_RECENT(16, "indies_new"),
    INDIES_RANKING(26, "indies_ranking"),
    INDIES_TAG_NORMAL(27, "indies_custom_tag"),
    INDIES_TAG_CARD(32, "indies_custom_tag"),
    INDIES_GENRE(33, "indies_genre"),
    LAP_TOP(17, "lap_top"),
    LAP_BOTTOM(18, "lap_bottom"),
    @Deprecated
    EVENT(8, "event");
    
    private int mValue;
    /**
     * Several constants share a name, for example HOME_BOOK_RECOMMEND and
     * HOME_BOOK_WEEKLY_RANKING, so the name alone does not tell them apart.
     */
    private String mAnalyticsMenuName;

    private CustomItemContentsType(int value, String analyticsName) {
        this.mValue = value;
        this.mAnalyticsMenuName = analyticsName;
    }

    public int getValue() {
        return this.mValue;
    }

    // Day of week in Japan time, 0 for Sunday.
    private int getCurrentDayOfWeek() {
        // Calendar.get(7) is DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, so subtracting 1
        // gives 0 to 6, and a Saturday yields 6. A new Calendar is built on each call, so the
        // result follows the current clock.
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.JAPAN).get(7) - 1;
    }

    public String getAnalyticsMenuName() {
        // PERIODIC_WEEK appends the day number: on a Wednesday in Tokyo, DAY_OF_WEEK is 4, so
        // "week_" + 3 gives "week_3". The result can change between calls across Tokyo midnight.
        return PERIODIC_WEEK.equals(this) ? this.mAnalyticsMenuName + getCurrentDayOfWeek() : this.mAnalyticsMenuName;
    }
}
