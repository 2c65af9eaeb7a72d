/*
 * Shared constants for the notice module: the log tag and shared logger, board category names,
 * store market codes, and cache and polling interval bounds.
 */
package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.commons.LogObject;

public class LineNoticeConsts {
    public static final String LOG_TAG = "LAN";
    public static final String PLATFORM = "android";
    public static final String LAN_MODULE_VER = "1.5.2";
    /**
     * Shared logger that LineNoticeConfig uses, for example to log a missing context before it
     * throws.
     */
    public static final LogObject LOG = new LogObject(LOG_TAG);

    public static final String BOARD_CATEGORY_NOTICE = "notice";
    public static final String BOARD_CATEGORY_TERMS = "terms";
    public static final String BOARD_CATEGORY_HELP = "help";

    /**
     * The default market code that LineNoticeConfig reports until setMarketCode is called.
     */
    public static final String MARKET_CODE_GOOGLE = "googleplay";
    public static final String MARKET_CODE_APPGALLERY = "appgallery";
    public static final String MARKET_CODE_ANDROID_SBPS = "android_sbps";
    
    public static final String USER_HASH_UNKNOWN = "unknown";

    /**
     * Floor that LineNoticeConfig applies to both app-info and board-count cache intervals, so a
     * request of 0 becomes 1.
     */
    public static final long MIN_CACHE_INTERVAL = 1;
    public static final long DEFAULT_CACHE_INTERVAL = 60;
    public static final long MIN_POLL_INTERVAL_MINUTE = 1;
    public static final long DEFAULT_POLL_INTERVAL_MINUTE = 10;

    public static final String PROPERTIES_VERSION_NAME = "version";

    /**
     * for marking lan-module
     */
    public static final String MODULE_NAME = "LAN";
    
    public static final String SIM_COUNTRY_CHINA = "CN";
    public static final String PACKAGE_NAME_PLAYSTORE = "com.android.vending";
}
