/*
 * Holds app-wide constants: display durations, category strings, dialog tags, filter and key
 * strings, int gender codes and two list-kind enums. The primitive and String fields are
 * compile-time constants. Java copies their values into the code that uses them, so changing one
 * needs that code rebuilt.
 */
package jp.quatenex.linemanga.android.data.utils;

public final class Consts {

    public static final long CUSTOM_TOAST_SHOW_DURATION = 1200;
    public static final long CUSTOM_TOAST_ANIMATION_DURATION = 200;
    /**
     * These strings share names with the Gender int codes below but are a separate encoding; this
     * class never converts between the two.
     */
    public static final String ALL = "all";
    public static final String RECENT = "recent_complete";
    public static final String FEMALE = "female";
    public static final String MALE = "male";

    public static final String DEBUG_SHARED_PREFERENCES_NAME = "_debug_menu";

    public static final int DISTRIBUTION_STATUS_DISTRIBUTE = 1;

    public static final String DIALOG_TAG_NO_SERVICE_REGION_MESSAGE = "dialog_tag_no_service_region_message";
    public static final String DIALOG_TAG_EMPTY_LIST = "dialog_tag_empty_list";
    public static final String DIALOG_TAG_PURCHASE_FAILED_BY_CAMPAIGN_PRICE_DIFFERENT = "dialog_tag_purchase_failed_by_campaign_price_different";
    public static final String DIALOG_TAG_PURCHASE_FAILED_BY_REDIRECT = "dialog_tag_purchase_failed_by_redirect";


    public static final String FILTER_REVIEW_DELETE = "filter_review_delete";
    public static final String FILTER_REVIEW_CREATE = "filter_review_create";
    public static final String FILTER_COMMENT_DELETE = "filter_comment_delete";
    public static final String FILTER_COMMENT_CREATE = "filter_comment_create";
    public static final String KEY_REVIEW_DELETE_BOOK_ID = "review_delete_book_id";

    public static final String KEY_SYSTEM_REGION_OVERRIDE = "system_region_override";

    public static class Gender {
        public static final int ALL = 0;
        public static final int MALE = 1;
        public static final int FEMALE = 2;
    }

    /**
     * Declaration order fixes ordinal() and values() order in both enums, so reordering changes
     * each constant's ordinal.
     */
    public enum BookListType {
        PRODUCT, AUTHOR, MAGAZINE, HISTORY, PERIODIC_RELATED_BOOK, INDIES_AUTHOR
    }

    public enum BookPurchaseHistoryType {
        DATE, ALPHABETICAL, SEARCH, PERIODIC
    }
}
