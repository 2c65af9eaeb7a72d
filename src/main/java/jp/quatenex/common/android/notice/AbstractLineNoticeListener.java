package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

/** Receives the events of the notice module (app links, banners, end of the popups). */
public abstract class AbstractLineNoticeListener {
    public abstract void onReceiveAppLink(String appLink);

    public abstract void onShowBanner(NotificationData notificationData);

    public abstract void onFinishShowNotifications();

    public abstract void onMoveTaskToBack();
}
