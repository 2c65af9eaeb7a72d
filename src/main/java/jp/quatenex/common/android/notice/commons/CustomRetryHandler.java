package jp.quatenex.common.android.notice.commons;

import java.io.IOException;

import jp.quatenex.common.android.notice.LineNoticeConfig;

/** Decides whether a failed notice request is tried again (LineNoticeConfig.getRetryCount() times at most). */
public class CustomRetryHandler {

    public boolean retryRequest(IOException exception, int executionCount) {
        return executionCount < LineNoticeConfig.getRetryCount();
    }
}
