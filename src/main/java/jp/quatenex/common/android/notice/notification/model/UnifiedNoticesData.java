package jp.quatenex.common.android.notice.notification.model;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;

/** The answer of the unified API: each part holds its data or the server's error. */
public class UnifiedNoticesData {
    public NotificationList notifications;
    public NoticeErrorDto notificationError;
    public BoardNewCount newCount;
    public NoticeErrorDto newCountError;
    public AppInfoData appInfo;
    public NoticeErrorDto appInfoError;
}
