/*
 * Fetches app information for the notice library as an asynchronous task and uses a cached copy
 * when one is valid. preApiExecute checks that a context can be obtained and returns valid cached
 * preference data. getApiResult requests the app-info URL through LineNoticeGetter with an
 * AppInfoParser. postExecute stores a successful network result in preferences.
 */
package jp.quatenex.common.android.notice.appinfo;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.AppInfoParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.util.NoticePreference;

/**
 * 앱정보를 받는 Task 클래스
 */
public class AppInfoTask extends NoticeAsyncTask<AppInfoData> {

    /** 원격 호출 여부 */
    private boolean remoteCall = false;

    public AppInfoTask(LineNoticeCallback<AppInfoData> listener) {
        super(listener);
    }

    @Override
    public NoticeApiResultPack<AppInfoData> getApiResult() {

        // Set only here, so postExecute writes preferences only after this instance has made the
        // request; a result taken from the cache is never written back.
        remoteCall = true;

        LineNoticeGetter<AppInfoData> getter = new LineNoticeGetter<AppInfoData>();
        getter.setJsonHandler(new NoticeJsonHandler<AppInfoData>(new AppInfoParser()));
        return getter.getData(ApiHelper.getAppInfoUrl());
    }

    @Override
    public void postExecute(NoticeCallbackResult<AppInfoData> result) {
        if (result.isSuccess() && remoteCall) {
            NoticePreference.updateAppInfo(result.getData());
        }
    }

    @Override
    public NoticeCallbackResult<AppInfoData> preApiExecute() {
        try {
            // Called only for its possible exception: if obtaining the context throws, the task
            // ends with an ILLEGAL_PARAMETER result.
            LineNoticeConfig.getContext();
        } catch (Exception e) {
            log.error("AppInfoTask context is null");
            NoticeException exception = new NoticeException(NoticeException.Type.ILLEGAL_PARAMETER, "context is null");
            return new NoticeCallbackResult<AppInfoData>(exception);
        }
        AppInfoData appInfoData = NoticePreference.getValidPrefAppInfo(true);
        if (appInfoData != null) {
            log.debug("AppInfoTask return cache data. " + appInfoData);
            return new NoticeCallbackResult<AppInfoData>(appInfoData);
        }
        // Null signals that no valid cached data exists.
        return null;
    }
    
    private static LogObject log = new LogObject("LAN-AppInfoTask"); 
}
