package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

/** Decides which notifications are shown. */
public interface LineNoticeFilter {
    boolean isAvailable(NotificationData notificationData);
}
