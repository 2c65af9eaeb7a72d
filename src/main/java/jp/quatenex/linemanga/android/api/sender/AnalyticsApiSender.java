/*
 * Reports bookshelf book counts to an analytics endpoint at most once per seven-day window, with
 * the last send time kept in preferences. The constructor builds the API proxy from the shared
 * client and keeps the context for preference access. sendBookNumForAnalytics reads the stored
 * time, counts books, enqueues an asynchronous request and then records the new time. Any
 * exception along the way is logged and swallowed, so callers never see a failure.
 */
package jp.quatenex.linemanga.android.api.sender;

import android.content.Context;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.AnalyticsApi;
import jp.quatenex.linemanga.android.data.ViewerDrmType;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.utils.DateUtil;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.realm.BookShelfManager;

import timber.log.Timber;

public class AnalyticsApiSender {

    private AnalyticsApi mAnalyticsApi;
    private Context mContext;

    public AnalyticsApiSender(Context context) {
        mAnalyticsApi = LineManga.apiClient.create(AnalyticsApi.class);
        mContext = context;
    }

    public void sendBookNumForAnalytics() {
        try {
            PrefUtils prefUtils = PrefUtils.getInstance(mContext);
            long lastSentTime = prefUtils.getLastSentAnalyticsBookshelfTime();
            long currentTime = DateUtil.getTodayTimeStamp();

            // Sent at most once a week
            if (currentTime - lastSentTime < 604800000L) {
                // 604800000 ms is 7 × 24 × 3600 × 1000, i.e. seven days; a gap of six days
                // (518400000 ms) returns here without sending.
                return;
            }

            BookShelfManager bookShelfManager = BookShelfManager.getInstance();

            // The total passes true with no DRM type, and the other two counts pass false with a
            // specific type; what the flag means is decided inside findBooks.
            int totalBookNum = bookShelfManager.findBooks(true, null).size();
            int infocityBookNum = bookShelfManager.findBooks(false, ViewerDrmType.INFOCITY).size();
            int unizonBookNum = bookShelfManager.findBooks(false, ViewerDrmType.UNIZON).size();

            // 1 in the old bookshelf mode, 2 otherwise
            int bookshelfModeType = 2;
            if (prefUtils.isOldBookShelfMode()) {
                bookshelfModeType = 1;
            }

            // The last argument is a fixed 2 on every request, and both callback methods only
            // defer to ApiCallback's own handling.
            mAnalyticsApi.sendBookshelfData(totalBookNum, infocityBookNum, unizonBookNum,
                    bookshelfModeType, 2)
                    .enqueue(new ApiCallback<ApiResponse>() {
                        @Override
                        public void failure(ApiResponse apiResponse) {
                            super.failure(apiResponse);
                        }

                        @Override
                        public void success(ApiResponse apiResponse) {
                            super.success(apiResponse);
                        }
                    });

            // The time is stored right after enqueueing, before any response arrives, so a request
            // that later fails still counts as this window's send.
            prefUtils.putLastSentAnalyticsBookshelfTime(currentTime);
        } catch (Exception e) {
            // If the throw happens before the timestamp is written, nothing is recorded and the
            // next call tries again.
            Timber.e(e);
        }
    }
}
