/*
 * Static entry point for notice work. The executeNotices overloads, executePolling and
 * syncNoticeWithServer each map a request onto a NOTI_REQ value and launch a NotificationTask in
 * parallel, so results reach callers only through the callback. checkPolling starts or stops the
 * shared NotificationCheckLoopThread according to NotificationConfig. Two static fields are shared
 * with other code: the stored Activity, and the running flag that NotificationTask checks and sets
 * before it launches the display Activity. The banner and read-handling methods work synchronously
 * on locally stored notice data.
 */
package jp.quatenex.common.android.notice.notification;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeFilter;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.NotificationDataParser;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.model.NotificationReadResult;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;

import org.json.JSONException;

/**
 * 공지를 처리한다.
 */
public final class NotificationManager {
	
	private static Activity sInstance;
	/**
	 * Set to true by NotificationTask just before it starts the display Activity. While it is
	 * true, later SHOW or POLLING results do not start a second Activity. Only a setRunning(false)
	 * call clears it.
	 */
	private static boolean sIsRunning = false;

	/**
	 * SHOW invokes the callback and then displays, GET only invokes the callback, and POLLING only
	 * displays (see NotificationTask.onPostExecute).
	 */
	public enum NOTI_REQ{
		SHOW,
		GET,
		POLLING
	}
	
	/**
	 * 폴링 설정에 따라 폴링 스레드를 시작하거나 중지한다.
	 */
	public static void checkPolling(){
		NotificationCheckLoopThread loopThread = NotificationCheckLoopThread.getInstance();
		// When polling is disabled, this only clears the shared flag. The thread is not
		// interrupted or joined here.
		if(NotificationConfig.isPolling() == false){
			NotificationCheckLoopThread.getAtomicIsRunningObject().set(false);
			return;
		}
		
		// Start is attempted only when the singleton thread is not alive. The flag is set before
		// init and start, so it already reads true once the thread runs.
		if(loopThread.isAlive() == false){
			NotificationCheckLoopThread.getAtomicIsRunningObject().set(true);
			loopThread.init();
			loopThread.start();
		}
	}
	
	/**
	 * 공지 리스트를 얻는다.
	 * AppInfo, New Count 정보도 함께 받는다. 
	 * @param showNotification true면 공지를 표시하고, false면 공지 리스트만 얻는다.
	 * @param remoteCall 서버에 공지를 요청할지 Local 정보를 사용할지 설정한다.
	 * @param option 요청 정보 및 필터링 등에 대한 각종 옵션 설정한다.
	 * @param callback
	 */
	public static void executeNotices(boolean showNotification, boolean  remoteCall, NoticeOption option, LineNoticeCallback<UnifiedNotices> callback){
		// With showNotification false the notices are fetched and returned to the callback, but
		// nothing is displayed.
		NOTI_REQ type = showNotification ? NOTI_REQ.SHOW : NOTI_REQ.GET;
		NotificationTask task = new NotificationTask(type, remoteCall, option, callback);
		task.executeParallel();
	}

	/**
	 * lgCategorys becomes the server request parameter and is also used for the locally stored
	 * new-count lookups.
	 */
	public static void executeNotices(boolean showNotification, boolean remoteCall, NoticeOption option, ArrayList<String> lgCategorys, LineNoticeCallback<UnifiedNotices> callback){
		NOTI_REQ type = showNotification ? NOTI_REQ.SHOW : NOTI_REQ.GET;
		NotificationTask task = new NotificationTask(type, remoteCall, option, lgCategorys, callback);
		task.executeParallel();
	}

	/**
	 * The filter is applied only when choosing which notices to display. The callback still
	 * receives the unfiltered result.
	 */
	public static void executeNotices(boolean showNotification, boolean remoteCall, NoticeOption option, LineNoticeFilter filter, LineNoticeCallback<UnifiedNotices> callback){
		NOTI_REQ type = showNotification ? NOTI_REQ.SHOW : NOTI_REQ.GET;
		NotificationTask task = new NotificationTask(type, remoteCall, option, filter, callback);
		task.executeParallel();
	}
	
    public static Activity getNotificationInstance() {
		return sInstance;
	}

	public static void setNotificationInstance(Activity sInstance) {
		NotificationManager.sInstance = sInstance;
	}

	/**
	 * 폴링을 수행한다.
	 */
	public static void executePolling(){

		// POLLING with a remote call and a default NoticeOption. A null callback is acceptable
		// because POLLING never invokes it.
		NotificationTask task = new NotificationTask(NOTI_REQ.POLLING, true, new NoticeOption(), null);
		task.executeParallel();
	}
	 	
	/**
	 * 배너 데이터를 가져온다.
	 * @param language
	 */
	public static List<NotificationData> getBanners(String language) {
		boolean filter = true;
		List<NotificationData> notiList = NotificationDataManager.getBannerNotificationListInDB(filter);
		// Images are downloaded for the whole DB list before the language filter runs, so notices
		// that the filter drops are downloaded too.
		NotificationDataManager.downloadBannerImage(notiList);
		return NotificationUtil.filterNoticeList(notiList, new NotificationUtil.BannerOptionFilter(language));
	}
	
	public static List<NotificationData> getBanners(String language, ArrayList<NotificationType> bannerNotices) {
		List<NotificationData> notiList = NotificationDataManager.getBannerNotificationListInDB(true);
		NotificationDataManager.downloadBannerImage(notiList);
		// Same as the single-argument version, except BannerOptionFilterEx also limits the result
		// to the given notification types.
		return NotificationUtil.filterNoticeList(notiList, new NotificationUtil.BannerOptionFilterEx(language, bannerNotices));
	}

	public static boolean isRunning() {
		return sIsRunning;
	}

	public static void setRunning(boolean value) {
		NotificationManager.sIsRunning = value;
	}
	
	/**
	 * 서버와 공지를 동기화한다.
	 */
	public static void syncNoticeWithServer() {
		// Builds exactly the same request as executePolling.
		NotificationTask task = new NotificationTask(NOTI_REQ.POLLING, true, new NoticeOption(), null);
		task.executeParallel();
	}

	public static boolean isValidNotificationDate (NotificationData notiData) {
		// A notice is valid only while the current time falls between its open and close values.
		return NotificationUtil.isValidDate(notiData.getOpen(), notiData.getClose(), NotificationUtil.ValidDateOption.BETWEEN_OPEN_CLOSE);
	}

	public static void notifyReadNotification(long noticeId, NotificationReadResult readAction) {
		NotificationPrefDBHelper notiPrefDb = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
		// Returns silently if no stored row exists for the id or its saved JSON fails to parse.
		NotificationPrefDBHelper.NoticePrefData pref = notiPrefDb.select(noticeId);

		if(pref == null)
			return;

		NoticeJsonHandler<NotificationData> jsonHandler = new NoticeJsonHandler<NotificationData>(new NotificationDataParser());
		NotificationData notiData;
		try {
			notiData = jsonHandler.fromJson(pref.notiJsonData);
		} catch (JSONException e) {
			return;
		}

		// LATER gives true and DONT_SHOW_AGAIN gives false. Any other result follows the notice's
		// repeat flag, so a non-repeating notice that is simply closed gets false.
		boolean verity;
		if (readAction == NotificationReadResult.LATER) {
			verity = true;
		} else if (readAction == NotificationReadResult.DONT_SHOW_AGAIN) {
			verity = false;
		} else {
			verity = notiData.isRepeat();
		}

		NotificationUtil.notifytReadNotification(noticeId, verity);
		// Removes the parsed copy from the list that NotificationTask last recorded. List.remove
		// matches by equals.
		NotificationDataManager.getLastNoticeList().remove(notiData);
	}
}
