package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

/** The simple listener: app links and banners. */
public interface LineNoticeListener {
    void onShowBanner(NotificationData notificationData);

    void onReceiveAppLink(String appLink);
}
