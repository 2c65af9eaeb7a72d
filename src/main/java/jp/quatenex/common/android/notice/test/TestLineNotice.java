/*
 * Test helpers that reset stored notice state and change tuning values. The clear methods remove
 * NoticePreference entries, some of them per board by appending the board URL to a key prefix, and
 * clearNotificationData also deletes the notification table. The other methods forward to
 * BoardConfig, AppInfoConfig and NotificationUtil, or start a LoggingAsynTask.
 */
package jp.quatenex.common.android.notice.test;

import android.content.Context;

import jp.quatenex.common.android.notice.appinfo.AppInfoConfig;
import jp.quatenex.common.android.notice.board.BoardConfig;
import jp.quatenex.common.android.notice.log.LoggingAsynTask;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

public class TestLineNotice {

    public static void clearNotificationData(Context context, String boardUrl) {
        new NotificationPrefDBHelper(context).deleteTable();

        NoticePreference.remove("notice_local_timestamp");
        NoticePreference.remove("notice_last_revision");
        NoticePreference.remove("white_list");
        NoticePreference.remove("app_info");

        // Per-board keys are a fixed prefix followed by the URL, so the same boardUrl used when
        // the data was stored must be passed here.
        NoticePreference.remove("new_document_count_" + boardUrl);
    }

    public static void clearBoardNewCountData(String boardUrl) {
        NoticePreference.remove("new_count_timestamp_" + boardUrl);
        NoticePreference.remove("board_request_timestamp_" + boardUrl);
        NoticePreference.remove("new_document_count_" + boardUrl);
    }

    /**
     * Removes the same two timestamps as clearBoardNewCountData but keeps the new_document_count_
     * entry.
     */
    public static void clearNewTermMarkData(String boardUrl) {
        NoticePreference.remove("board_request_timestamp_" + boardUrl);
        NoticePreference.remove("new_count_timestamp_" + boardUrl);
    }

    public static void clearAppInfoData() {
        NoticePreference.remove("app_info");
        NoticePreference.remove("appInfo_timestamp");
    }

    public static void setNotiIntervalUnitToMinute() {
        // 60000 ms is one minute and 3600000 ms is one hour; the value is written into a static
        // field, so it affects every later reader of NotificationUtil.intervalUnit.
        NotificationUtil.intervalUnit = 60000L;
    }

    public static void setNotiIntervalUnitToHour() {
        NotificationUtil.intervalUnit = 3600000L;
    }

    public static int getBoardActivityOrientation() {
        return BoardConfig.getOrientation();
    }

    public static void setBoardActivityOrientation(int orientation) {
        BoardConfig.setOrientation(orientation);
    }

    public static void sendFailLog(String boardName) {
        // A new task object is built on each call, with the board name passed to its constructor.
        new LoggingAsynTask(boardName).execute();
    }

    public static void setBoardNewCountCacheInterval(long intervalInMs) {
        BoardConfig.setNewCountCacheInterval(intervalInMs);
    }

    public static void setAppInfoCacheInterval(long intervalInMs) {
        AppInfoConfig.setCacheInterval(intervalInMs);
    }

}
