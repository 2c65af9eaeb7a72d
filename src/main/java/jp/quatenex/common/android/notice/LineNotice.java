package jp.quatenex.common.android.notice;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import jp.quatenex.common.android.notice.appinfo.AppInfoTask;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.bo.LineNoticeConfigManager;
import jp.quatenex.common.android.notice.board.BoardDocumentContentTask;
import jp.quatenex.common.android.notice.board.BoardDocumentListTask;
import jp.quatenex.common.android.notice.board.BoardHelpContentTask;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.board.BoardNewDocumentCountTask;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.board.model.DocumentContent;
import jp.quatenex.common.android.notice.board.model.DocumentList;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.log.SendLogTask;
import jp.quatenex.common.android.notice.marketing.MarketingEventListData;
import jp.quatenex.common.android.notice.marketing.MarketingEventListTask;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.model.NotificationReadResult;
import jp.quatenex.common.android.notice.notification.NotificationConfig;
import jp.quatenex.common.android.notice.notification.NotificationManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

/**
 * LINE Notice Aggregator API
 */
public final class LineNotice {
    /**
     * Tag is the module tag plus a class suffix, giving "LAN-LineNotice", so calls made through
     * this facade can be filtered apart from other module logs.
     */
    private static final LogObject log = new LogObject(LineNoticeConsts.LOG_TAG + "-LineNotice");

    /**
     * Application context 설정 (필수). Should set this before calling other APIs.
     *
     * @param context
     *            Application context
     */
    public static void init(Context context) {
        // Must run before any other API here. LineNoticeConfig.getContext throws a
        // RuntimeException while no context is stored, so calls that need the context fail until
        // this has run.
        log.debug("LineNotice init");
        // The context is registered first because the following steps run after it and may read
        // it. A null context is ignored, and any context stored earlier stays in place.
        LineNoticeConfig.init(context);
        // Property file values are applied after the context is set and before device info is
        // gathered.
        LineNoticeConfigManager.setConfigByPropertyFile();
        DeviceUtil.initDeviceInfo();
        log.debug("LineNotice init end");
    }

    /**
     * 공지가 있는지 확인하지 않습니다. 알림정보가 있으면 callback interface로 제공합니다.<br/>
     * Callback with notices if exist.
     *
     * @param isDownload
     *            알림 팝업을 다운로드합니다. 서버의 데이터가 변경되지 않았어도 callback을 반환받습니다. (팝업 미표시기능<br/>
     *            설정 등에 사용합니다.)<br/>
     *            Callback could be returned with the notices from the cache even though isDownload = true.
     * @param lineNoticeCallback
     *            알림 정보를 처리할 callback / Callback interface will be called with the notices.
     */
    public static void getNotices(boolean isDownload, LineNoticeCallback<UnifiedNotices> lineNoticeCallback) {
        // The option holds only the default notice types. Callers that need other types or
        // attributes use the overload that takes a NoticeOption.
        NoticeOption option = new NoticeOption();
        option.addDefaultType();
        getNotices(isDownload, option, lineNoticeCallback);
    }

    /**
     * 공지가 있는지 확인하지 않습니다. 알림정보가 있으면 callback interface로 제공합니다.<br/>
     * Callback with notices if exist.
     *
     * @param isDownload
     *            알림 팝업을 다운로드합니다. 서버의 데이터가 변경되지 않았어도 callback을 반환받습니다. (팝업 미표시기능<br/>
     *            설정 등에 사용합니다.)<br/>
     *            Callback could be returned with the notices from the cache even though isDownload = true.
     * @param option
     *            Notice Option(NoticeOption)<br/>
     *            Set NoticeType about notice to be downloaded Can set option of NoticeAttr.
     * @param lineNoticeCallback
     *            알림 정보를 처리할 callback / Callback interface will be called with the notices.
     */
    public static void getNotices(boolean isDownload, NoticeOption option, LineNoticeCallback<UnifiedNotices> lineNoticeCallback) {
        log.debug("getNotices");
        // The first argument false means fetch without showing. The showNotices overloads pass
        // true to the same entry point, so both paths share caching and download behaviour.
        NotificationManager.executeNotices(false, isDownload, option, lineNoticeCallback);
    }

    /**
     * 공지가 있다면 설정에 따라 화면에 공지 띄웁니다. (Non-Blocking)<br/>
     * If there are notifications, and then it shows notices
     *
     * @param isDownload
     *            알림 팝업을 다운로드합니다. 서버의 데이터가 변경되지 않았어도 callback을 반환받습니다. (팝업 미표시기능<br/>
     *            설정 등에 사용합니다.)<br/>
     *            Callback could be returned with the notices from the cache even though isDownload = true.
     *
     * @param lineNoticeCallback
     *            알림 정보를 처리할 callback / Callback interface will be called with the notices.
     */
    public static void showNotices(boolean isDownload, LineNoticeCallback<UnifiedNotices> lineNoticeCallback) {

        // Same default option as getNotices, so both families request the same notice types unless
        // an option is given.
        NoticeOption option = new NoticeOption();
        option.addDefaultType();

        showNotices(isDownload, option, lineNoticeCallback);
    }

    /**
     * 공지가 있다면 사용자 설정에 따라 화면에 공지 띄웁니다. (Non-Blocking)<br/>
     * If there are notifications, and then according to the user settings, it shows notices
     *
     * @param isDownload
     *            알림 팝업을 다운로드합니다. 서버의 데이터가 변경되지 않았어도 callback을 반환받습니다. (팝업 미표시기능<br/>
     *            설정 등에 사용합니다.)<br/>
     *            Callback could be returned with the notices from the cache even though isDownload = true.
     *
     * @param option
     *            NoticeType about notice to be downloaded Can set option of NoticeAttr.<br/>
     *            Notice Option(NoticeOption)
     * @param lineNoticeCallback
     *            알림 정보를 처리할 callback / Callback interface will be called with the notices.
     */
    public static void showNotices(boolean isDownload, NoticeOption option, LineNoticeCallback<UnifiedNotices> lineNoticeCallback) {
        log.debug("showNotices");
        // true asks the manager to display the notices as well as return them through the
        // callback.
        NotificationManager.executeNotices(true, isDownload, option, lineNoticeCallback);
    }

    /**
     * 공지가 있다면 사용자 설정에 따라 화면에 공지 띄웁니다. (Non-Blocking)<br/>
     * If there are notifications, and then according to the user settings, it shows notices
     *
     * @param isDownload
     *            알림 팝업을 다운로드합니다. 서버의 데이터가 변경되지 않았어도 callback을 반환받습니다. (팝업 미표시기능<br/>
     *            설정 등에 사용합니다.)<br/>
     *            Callback could be returned with the notices from the cache even though isDownload = true.
     * @param lineNoticeFilter
     *            알림창을 표시 시 제어할 filter
     * @param lineNoticeCallback
     *            알림 정보를 처리할 callback / Callback interface will be called with the notices.
     */
    public static void showNotices(boolean isDownload, LineNoticeFilter lineNoticeFilter, LineNoticeCallback<UnifiedNotices> lineNoticeCallback) {

        // Builds the default option so the filter overload reaches the same four-argument path.
        NoticeOption option = new NoticeOption();
        option.addDefaultType();

        showNotices(isDownload, option, lineNoticeFilter, lineNoticeCallback);
    }

    /**
     * 공지가 있다면 사용자 설정에 따라 화면에 공지 띄웁니다. (Non-Blocking)<br/>
     * If there are notifications, and then according to the user settings, it shows notices
     *
     * @param isDownload
     *            알림 팝업을 다운로드합니다. 서버의 데이터가 변경되지 않았어도 callback을 반환받습니다. (팝업 미표시기능<br/>
     *            설정 등에 사용합니다.)<br/>
     *            Callback could be returned with the notices from the cache even though isDownload = true.
     * @param option
     *            NoticeType about notice to be downloaded Can set option of NoticeAttr.<br/>
     *            Notice Option(NoticeOption)
     * @param lineNoticeFilter
     *            알림창을 표시 시 제어할 filter
     * @param lineNoticeCallback
     *            알림 정보를 처리할 callback / Callback interface will be called with the notices.
     */
    public static void showNotices(boolean isDownload, NoticeOption option,
                                   LineNoticeFilter lineNoticeFilter, LineNoticeCallback<UnifiedNotices> lineNoticeCallback) {
        log.debug("showNotices");
        // The filter is passed straight through; this is the only entry point here that forwards
        // one.
        NotificationManager.executeNotices(true, isDownload, option, lineNoticeFilter, lineNoticeCallback);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Listener

    /**
     * Set a listener which receives LineNotice events.<br/>
     *
     * @param lineNoticeListener
     *            Listener of LineNoticeListener
     */
    public static void setNoticeListener(LineNoticeListener lineNoticeListener) {
        // A plain LineNoticeListener is wrapped in LineNoticeDefaultListener. Only app-link and
        // banner events reach it; the other listener events become no-ops.
        LineNoticeConfig.setListener(lineNoticeListener);
    }

    /**
     * Set a listener which receives LineNoticeStat events.
     *
     * @param lineNoticeStatListener Listener of LineNoticeStatListener
     */
    public static void setNoticeStatListener(LineNoticeStatListener lineNoticeStatListener) {
        // Stored as given; null clears it, and getLineNoticeStatListener then returns null.
        LineNoticeConfig.setLineNoticeStatListener(lineNoticeStatListener);
    }

    /**
     * Set a listener which receives LineNotice events.<br/>
     *
     * @param lineNoticeListener Listener extended from AbstractLineNoticeListener
     */
    public static void setNoticeListener(AbstractLineNoticeListener lineNoticeListener) {
        // Replaces any listener set before, since only one is kept. Setting null makes getListener
        // create a logging-only default on its next call.
        LineNoticeConfig.setListener(lineNoticeListener);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Polling

    /**
     * call this after setting polling timer, stopNoticePolling.<br/>
     * Start Polling Notices aggregator server. This setting has been stored. Default polling is in pause state.
     */
    public static void startNoticePolling() {
        // Reuses the stored interval, so an interval set earlier survives a stop/start cycle.
        startNoticePolling(NotificationConfig.getPollingInterval());
    }

    /**
     * 알림 서버 polling 타이머 시간을 설정합니다. 자동으로 polling 타이머를 시작합니다. Default는 10분 <br/>
     * Sets the polling timer. If the polling timer is automatically started.Default polling is 10minutes
     *
     * @param interval
     *            polling timer, 최소 1분 / Poll every X minutes.(min 1minute)
     */
    public static void startNoticePolling(long interval) {
        // Values below 1 are raised to 1: 0 or -5 become 1, while 10 stays 10.
        NotificationConfig.setPollingInterval(interval > 1 ? interval : 1);
        // The polling flag is stored before checkPolling, so the manager acts on the new state.
        NotificationConfig.setNotificationPolling(true);
        NotificationManager.checkPolling();
    }

    /**
     * Polling 중지 시 호출 call this after startNoticePolling.<br/>
     * Stop Polling Notices aggregator server. This setting has been stored. Default polling is in pause state.
     */
    public static void stopNoticePolling() {
        NotificationConfig.setNotificationPolling(false);
        // Only the flag changes; the stored interval is kept for the next startNoticePolling().
        NotificationManager.checkPolling();
    }

    /**
     * onReadNotification 오버로딩 함수<br/>
     *
     * @param notificationId Notification id
     */
    public static void onReadNotification(long notificationId) {
        log.debug("onReadNotification notificationId " + notificationId);
        // Same as the two-argument form with a null read result.
        NotificationManager.notifyReadNotification(notificationId, null);
    }

    /**
     * banner type의 알림이 노출되었을 때 호출한다. onShowNotification() 콜백으로 받은 읽음 처리 요청을 처리한다.<br/>
     * Banner type notifications is called when the exposure. Process read request in callback by onShowNotification().
     *
     * @param notificationId Notification id
     * @param readResult     Notification read result(NotificationReadResult)
     */
    public static void onReadNotification(long notificationId, NotificationReadResult readResult) {
        log.debug("onReadNotification notificationId:" + notificationId + " readResult:" + readResult);
        // The id and result are handed to the manager unchanged; no check is made on either here.
        NotificationManager.notifyReadNotification(notificationId, readResult);
    }

    /**
     * 베너 알림을 표시한다. LineNoticeListener에서 베너 알림을 받았을 경우 호출한다.<br/>
     *
     * @param bannerViewId Banner view id
     */
    public static List<NotificationData> getBanners(String bannerViewId) {
        log.debug("getBanners bannerViewId:" + bannerViewId);
        // Returns whatever the manager holds for this view id, with no copy or filtering here.
        return NotificationManager.getBanners(bannerViewId);
    }

    /**
     * 전체 공지가 Show 처리 될 수 있는지 확인한다.
     *
     * @param notificationData
     *            NotificationData
     *
     * @return Displayable of all notification flag
     *
     */
    public static boolean isValidNotificationDate(NotificationData notificationData) {
        // Pure delegation; the date rule itself lives in NotificationManager.
        return NotificationManager.isValidNotificationDate(notificationData);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Board

    /**
     * call this after setting update new document.<br/>
     * Gets the new info of the notice category.
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms, help
     * @param lineNoticeCallback
     *            http용 callback <br/>
     *            Callback in httpThread
     */
    public static void getBoardNewCount(String category, LineNoticeCallback<BoardNewCount> lineNoticeCallback) {
        log.debug("getBoardNewCount category:" + category);
        // Each call builds and starts a new task, so repeated calls are not merged and each
        // callback fires separately.
        new BoardNewDocumentCountTask(category, lineNoticeCallback).executeParallel();
    }

    /**
     * Gets list of updated info from the notice category.
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms, help
     * @param nextSeq
     *            가져오려는 위치 <br/>
     *            The location to get the update information.
     * @param lineNoticeCallback
     *            http용 callback <br/>
     *            Callback in httpThread
     *
     * @see #getBoardListEx(String, long, boolean, LineNoticeCallback)
     * @see #getHelpBoardContent(String, LineNoticeCallback)
     */
    public static void getBoardList(String category, long nextSeq, LineNoticeCallback<DocumentList> lineNoticeCallback) {
        log.debug("getBoardList category:" + category);
        log.debug("getBoardList nextSeq:" + nextSeq);
        // nextSeq marks where the page starts. Use the value from the previous DocumentList to
        // continue paging.
        new BoardDocumentListTask(category, nextSeq, lineNoticeCallback).executeParallel();
    }

    /**
     * Gets list of updated info from the notice category.
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms, help
     * @param nextSeq
     *            가져오려는 위치 <br/>
     *            The location to get the update information.
     * @param updateData
     *            Data Update to local
     * @param lineNoticeCallback
     *            http용 callback <br/>
     *            Callback in httpThread
     *
     * @see #getHelpBoardContent(String, LineNoticeCallback)
     */
    public static void getBoardListEx(String category, long nextSeq, boolean updateData, LineNoticeCallback<DocumentList> lineNoticeCallback) {
        log.debug("getBoardListEx category:" + category);
        log.debug("getBoardListEx nextSeq:" + nextSeq);
        log.debug("getBoardListEx updateTimestamp:" + updateData);
        // Same as getBoardList but passes updateData through, so the task may also store the
        // result locally.
        new BoardDocumentListTask(category, nextSeq, updateData, lineNoticeCallback).executeParallel();
    }


    /**
     * Gets document Contents.
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms, help
     * @param documentId
     *            문서 id <br/>
     *            Document ID
     * @param lineNoticeCallback
     *            http용 callback <br/>
     *            Callback in httpThread
     *
     * @see #getHelpBoardContent(String, LineNoticeCallback)
     */
    public static void getBoardContent(String category, String documentId, LineNoticeCallback<DocumentContent> lineNoticeCallback) {
        log.debug("getBoardContent category:" + category);
        log.debug("getBoardContent documentId:" + documentId);
        // Category and document id are passed unchecked; empty values still start a request.
        new BoardDocumentContentTask(category, documentId, lineNoticeCallback).executeParallel();
    }

    /**
     * Get document Contents.
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms, help
     * @param documentId
     *            문서 id <br/>
     *            Document ID
     * @param updateData
     *            Data Update to local
     * @param lineNoticeCallback
     *            http용 callback <br/>
     *            Callback in httpThread
     */
    public static void getBoardContentEx(String category, String documentId, boolean updateData, LineNoticeCallback<DocumentContent> lineNoticeCallback) {
        log.debug("getBoardContentEx category:" + category);
        log.debug("getBoardContentEx documentId:" + documentId);
        log.debug("getBoardContentEx updateTimestamp:" + updateData);
        // The updateData variant of getBoardContent; the flag is only forwarded.
        new BoardDocumentContentTask(category, documentId, updateData, lineNoticeCallback).executeParallel();
    }

    /** App 설정 정보를 가져온다.
     *
     * @param callback http용 callback <br/>
     *                 Callback in httpThread
     */
    public static void getAppInfo(LineNoticeCallback<AppInfoData> callback) {
        log.debug("getAppInfo");
        // Starts a new task on every call; any caching of app info is handled outside this method.
        new AppInfoTask(callback).executeParallel();
    }

    /**
     * Get help document Contents.<br/>
     *
     * @param problemId
     *            Help 문서 id <br/>
     *            Document ID
     * @param lineNoticeCallback
     *            http용 callback <br/>
     *            Callback in httpThread
     */
    public static void getHelpBoardContent(String problemId, LineNoticeCallback<String> lineNoticeCallback) {
        log.debug("getHelpBoardContent documentId:" + problemId);
        // Help content is fetched by problem id alone, without a category.
        new BoardHelpContentTask(problemId, lineNoticeCallback).executeParallel();
    }
    
    /**
     * Show Board Activity. <br/>
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms <br/>
     */ 
    public static void showBoard(String category) {
        log.debug("showBoard category:" + category);
        // Opens the board screen for the category; no callback is involved.
        BoardManager.showBoard(category);
    }

    /**
     * Show Board content. <br/>
     *
     * @param category
     *            LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms <br/>
     * @param moveNoticeId
     *            표시할 공지 id <br/>
     */
    public static void showBoardContent(String category, String moveNoticeId) {
        log.debug("showBoardContent category:" + category);
        log.debug("showBoardContent Id:" + moveNoticeId);
        // moveNoticeId selects which notice the board opens on.
        BoardManager.showBoardContent(category, moveNoticeId);
    }

    /** Board content를 expand 하여 표시한다.
     *
     * @param category <br/>
     *                 LineNoticeConsts.BOARD_CATEGORY_NOTICE, terms<br/>
     * @param detailLink <br/>
     *                   공지 상세 page에 진입 </br>
     */
    public static void showBoardContentExpand(String category, String detailLink) {
        log.debug("showBoardContentExpand category:" + category);
        log.debug("showBoardContentExpand Id:" + detailLink);
        // detailLink is passed as given; the log label "Id" refers to this link.
        BoardManager.showBoardContentExpand(category, detailLink);
    }

    /**
     * Log를 서버로 전송한다. 파라미터가 비어 있으면 전송하지 않는다.<br/>
     * Send log to lan server.<br/>
     *
     * @param deviceId Device Id
     * @param traceLog Contents of Log trace send
     * @param lineNoticeCallback Callback in httpThread
     */
    public static void sendLog(String deviceId, String traceLog, LineNoticeCallback<String> lineNoticeCallback) {
        // Both deviceId and traceLog must be non-empty. If either is null or "", nothing is sent
        // and the callback is never invoked, so callers must not wait on it.
        if(!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(traceLog)) {
            new SendLogTask(deviceId, traceLog, lineNoticeCallback).executeParallel();
        } else {
            log.debug("sendLog para error!");
        }
    }

    /**
     * 해당 category의 marketing event 목록을 가져온다.<br/>
     * Gets the marketing event list of the category.
     *
     * @param category Category
     * @param lineNoticeCallback Callback in httpThread
     */
    public static void getMarketingEventList(String category, LineNoticeCallback<MarketingEventListData> lineNoticeCallback) {
        log.debug("getMarketingEventList category : " + category);
        // One new task per call, run in parallel like the board requests.
        new MarketingEventListTask(category, lineNoticeCallback).executeParallel();
    }

    ///////////////////////////////////////////////////////////
    // user setting
    ///////////////////////////////////////////////////////////

    public static boolean isWhitelistUser() {
        // Reads the stored "white_list" flag. Returns false when the flag has never been stored.
        return NoticePreference.loadBoolean("white_list", false);
    }


}
