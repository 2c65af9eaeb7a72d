/*
 * Runs one marketing-event request for a category as a NoticeAsyncTask. getApiResult builds a
 * getter whose JSON handler uses MarketingEventListData as its parser, then fetches the category's
 * URL. On success the data is replaced by the list NotificationUtil filters. A failed pack is
 * returned untouched.
 */
package jp.quatenex.common.android.notice.marketing;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;

/** Fetches the marketing events of a category, keeping the ones that match this app version. */
public class MarketingEventListTask extends NoticeAsyncTask<MarketingEventListData> {
    /**
     * Passed to ApiHelper.getMarketingEventListUrl to build the request URL.
     */
    private final String category;

    public MarketingEventListTask(String category, LineNoticeCallback<MarketingEventListData> callback) {
        super(callback);
        this.category = category;
    }

    @SuppressWarnings("deprecation")
    @Override
    public NoticeApiResultPack<MarketingEventListData> getApiResult() {
        LineNoticeGetter<MarketingEventListData> getter = new LineNoticeGetter<MarketingEventListData>();
        // A fresh MarketingEventListData serves as the parser, so one instance decodes the
        // response into another.
        getter.setJsonHandler(new NoticeJsonHandler<MarketingEventListData>(new MarketingEventListData()));
        NoticeApiResultPack<MarketingEventListData> pack = getter.getData(ApiHelper.getMarketingEventListUrl(category));
        // isSuccess needs both a null error and non-null data, so filterMarketingEvent never
        // receives null from here.
        if (pack.isSuccess()) {
            pack.setData(NotificationUtil.filterMarketingEvent(pack.getData()));
        }
        return pack;
    }
}
