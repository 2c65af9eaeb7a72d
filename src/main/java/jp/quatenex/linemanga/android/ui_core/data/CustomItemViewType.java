/*
 * Maps list view types to fixed integer values and back, with UNKNOWN as the fallback for any
 * integer that matches no other constant.
 */
package jp.quatenex.linemanga.android.ui_core.data;

public enum CustomItemViewType {
    HEADER(0),
    FOOTER(1),
    FOOTER_SPACE(2),
    BANNER_HOME_TOP(3),
    BANNER_HOME_PERIODIC_RECOMMEND(4),
    BANNER_HOME_EVENT(5),
    CUSTOM_ITEM_LIST(6),
    CUSTOM_ITEM_HORIZON(7),
    CUSTOM_ITEM_VERTICAL(8),
    CUSTOM_ITEM_VERTICAL_RANKING(9),
    CUSTOM_ITEM_HORIZON_WITH_BTN(10),
    CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING(11),
    PERIODIC_RANKING(12),
    PERIODIC_WEEK(13),
    LAP(14),
    BANNER_STORE_TOP(15),
    BANNER_INDIES_TOP(16),
    RECOMMEND_INDIES_TOP(17),
    GENRE(18),
    PERIODIC_HISTORY(19),
    PERIODIC_CARD(20),
    BOOK_WITH_REVIEW(21),
    UNKNOWN(100000);
    
    private int mValue;

    private CustomItemViewType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    public static CustomItemViewType fromValue(int viewType) {
        // Scans in declaration order and returns the first match; 13 gives PERIODIC_WEEK, while 22
        // matches nothing and falls through to UNKNOWN.
        for (CustomItemViewType type : values()) {
            if (type.getValue() == viewType) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
