/*
 * Wraps a LineNoticeGetter whose request parameters add, on top of the defaults, the stored
 * revision, the board parameters for a category and the lg categories. setParams and
 * setJsonHandler must come before getData, because makeParams reads the fields when the request is
 * built. getData turns the getter's pack into a NoticeCallbackResult.
 */
package jp.quatenex.common.android.notice.notification.control;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.commons.NameValuePairList;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.util.NoticePreference;

/** Asks the unified API (notifications since the last revision, the board's new count, the app info) in one request. */
public class UnifiedDataGetter<T> {
    private String category;
    private ArrayList<String> lgCategorys;

    private final LineNoticeGetter<T> getter = new LineNoticeGetter<T>() {
        @Override
        public void makeParams(NameValuePairList paramList) {
            super.makeParams(paramList);
            // The revision saved by NotificationDataManager, or 0 when none is stored.
            paramList.add("localRv", String.valueOf(NoticePreference.loadLong("notice_last_revision", 0)));
            // Without a category, the board timestamp and new-term parameters are left out.
            if (category != null) {
                setBoardTimeStampParam(paramList, category, null);
                setBoardNewTermParam(paramList, category, null);
            }
            // Called whether or not lgCategorys was set.
            setLgCategoryParameters(paramList, lgCategorys);
        }
    };

    public void setJsonHandler(NoticeJsonHandler<T> jsonHandler) {
        getter.setJsonHandler(jsonHandler);
    }

    public void setParams(String category, ArrayList<String> lgCategorys) {
        this.category = category;
        this.lgCategorys = lgCategorys;
    }

    public NoticeCallbackResult<T> getData(String url) {
        NoticeApiResultPack<T> pack = getter.getData(url);
        if (pack.isSuccess()) {
            return new NoticeCallbackResult<T>(pack.getData());
        }
        NoticeException error = pack.getError();
        // A failed pack without an error, such as one with null data, becomes a NO_DATA failure,
        // so a failed result always carries an error.
        return new NoticeCallbackResult<T>(error != null ? error : new NoticeException(NoticeException.Type.NO_DATA));
    }
}
