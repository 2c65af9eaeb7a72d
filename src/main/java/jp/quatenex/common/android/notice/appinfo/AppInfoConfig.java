package jp.quatenex.common.android.notice.appinfo;

import jp.quatenex.common.android.notice.LineNoticeConsts;

/** How long (minutes) a fetched app info is reused before it is asked again. */
public class AppInfoConfig {
    private static volatile long cacheInterval = LineNoticeConsts.DEFAULT_CACHE_INTERVAL;

    public static long getCacheInterval() {
        return cacheInterval;
    }

    public static void setCacheInterval(long cacheInterval) {
        AppInfoConfig.cacheInterval = cacheInterval;
    }
}
