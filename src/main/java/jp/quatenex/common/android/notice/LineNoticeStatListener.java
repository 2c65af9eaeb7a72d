package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.notification.model.NotificationType;

/** Told when a popup notification is displayed. */
public interface LineNoticeStatListener {
    void onDisplayPopup(long notificationId, NotificationType type);
}
