/*
 * Holder of public fields with three independent parts, each a success flag, a value and an error,
 * so one part can fail while the others succeed.
 */
package jp.quatenex.common.android.notice.notification.model;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.model.NoticeException;

/** What getNotices/showNotices hand back: notifications, the board's new count and the app info, each with its own outcome. */
public class UnifiedNotices {
    /**
     * Check each flag before its value; the flags are plain fields, and nothing keeps them in step
     * with the value and error.
     */
    public boolean notificationResult;
    public NotificationList notifications;
    public NoticeException notificationError;

    public boolean newCountResult;
    public BoardNewCount newCount;
    public NoticeException newCountError;

    public boolean appInfoResult;
    public AppInfoData appInfo;
    public NoticeException appInfoError;

    @Override
    public String toString() {
        // Prints the value when its flag is true and the error otherwise, e.g. a failed new count
        // shows its NoticeException.
        return "UnifiedNotices{notifications=" + (notificationResult ? notifications : notificationError)
                + ", newCount=" + (newCountResult ? newCount : newCountError)
                + ", appInfo=" + (appInfoResult ? appInfo : appInfoError) + "}";
    }
}
