/*
 * Background task that gathers notices, board new counts and app info, then passes them to a
 * callback, starts the notice display Activity, or both. doInBackground builds a UnifiedNotices
 * either from the local DB and preferences (remoteCall false) or from one unified server request.
 * The server notices are merged into the DB and the other parts saved to preferences, and a
 * missing new count or app info falls back to the stored copy. onPostExecute reports to the
 * callback for SHOW and GET. For SHOW and POLLING it applies the optional LineNoticeFilter,
 * records the last notice list and starts the Activity, guarded by NotificationManager's running
 * flag. When nothing will be shown, the configured listener gets onFinishShowNotifications.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.AbstractLineNoticeListener;
import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeFilter;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.commons.CustomAsyncTask;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.UnifiedNoticesDataParser;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.model.NoticeException.Type;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.notification.NotificationManager.NOTI_REQ;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.control.UnifiedDataGetter;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationList;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;
import jp.quatenex.common.android.notice.notification.model.UnifiedNoticesData;
import jp.quatenex.common.android.notice.util.NoticePreference;
import jp.quatenex.common.android.notice.util.NoticeUtils;

/**
 * Notification Data fetching 전체 관리
 */
public class NotificationTask extends CustomAsyncTask<Void, Void, NoticeCallbackResult<UnifiedNotices>> {

	private static LogObject log = new LogObject("LAN-NotificationTask");

	NotificationManager.NOTI_REQ reqType; // 실행 시 로직을 달리 해야 하므로
	boolean remoteCall; // 서버 콜을하지 않고 local 데이터를 사용할 때
	LineNoticeCallback<UnifiedNotices> callback;
	NoticeOption option;
	/**
	 * Stays null unless the lgCategorys constructor is used. It is passed to the server parameters
	 * and to the stored new-count lookups.
	 */
	ArrayList<String> LgCategorys = null;
	/**
	 * Set only by the filter constructor. It is used only in onPostExecute to narrow the displayed
	 * notices.
	 */
	LineNoticeFilter filter = null;
	/**
	 * Category key used both for the server request and for the board new count kept in
	 * preferences.
	 */
	final String category = "notice";
	
	public NotificationTask(NotificationManager.NOTI_REQ reqType, boolean remoteCall, NoticeOption option,
			LineNoticeCallback<UnifiedNotices> callback) {
		this.reqType = reqType;
    	this.remoteCall = remoteCall;
    	this.callback = callback;
    	this.option = option;
    }
	
	public NotificationTask(NotificationManager.NOTI_REQ reqType, boolean remoteCall, NoticeOption option,
			LineNoticeFilter filter, LineNoticeCallback<UnifiedNotices> callback) {
		this.reqType = reqType;
    	this.remoteCall = remoteCall;
    	this.callback = callback;
    	this.option = option;
    	this.filter = filter;
    }
	
	public NotificationTask(NotificationManager.NOTI_REQ reqType, boolean remoteCall, NoticeOption option,
			ArrayList<String> lgCategorys, LineNoticeCallback<UnifiedNotices> callback) {
		this.reqType = reqType;
    	this.remoteCall = remoteCall;
    	this.callback = callback;
    	this.option = option;
    	this.LgCategorys = lgCategorys;
    }

	/**
	 * 공지를 표시할 Activity를 실행한다.
	 * @return
	 */
	private boolean startShowingActivity(){

		//앱이 실행 중이 아니면 표시하지 않는다.
		if(NoticeUtils.isRunningTask() == false){
			// Returning false tells onPostExecute that nothing is showing, so the finish listener
			// fires.
			return false;
		}
		
		//포그라운드 패키지가 아니면 표시하지 않는다.
		if(NoticeUtils.isForegroundPackage() == false){
			return false;
		}

		/**
		 * 중복호출에 대한 처리가 필요하다.
	 	*    - 시작이 안된 상태에서 여러번 호출 할 경우 여러개가 실행될 수 있다.
	 	*    - 이경우 동일한 팝업이 여러개 보이게 된다.
	 	*    - 그래서 lock을 걸어준다.
		 */
		synchronized (this) {
			if(NotificationManager.isRunning()){
				// A display is already in progress. Returning true keeps the caller from reporting
				// the show as finished.
				return true;
			}
			// The flag is set before the Activity starts so that a concurrent result sees it and
			// skips launching.
			NotificationManager.setRunning(true);
			Intent it = new Intent(LineNoticeConfig.getContext(), NotificationConfig.getNotificationActivity());
			// NEW_TASK is needed because the configured context is not required to be an Activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			safedk_Context_startActivity(LineNoticeConfig.getContext(), it);
		}

		return true;
	}

	@Override
    public void onPreExecute()
    {
        super.onPreExecute();

    }

	/**
	 * Each part is marked successful only when present (notices also need a non-null inner list);
	 * otherwise it gets a NO_DATA exception with its own message. The result is wrapped as data,
	 * not as an error, even when all three parts are missing.
	 */
	private NoticeCallbackResult<UnifiedNotices> makeCallbackResult(NotificationList notificationList, BoardNewCount newCount, AppInfoData appInfoData) {
		
		UnifiedNotices unifiedNotices =  new UnifiedNotices();
		if(notificationList != null && notificationList.getNotifications() != null){
			unifiedNotices.notificationResult = true;
			unifiedNotices.notifications = notificationList;
		}else{
			unifiedNotices.notificationResult = false;
			unifiedNotices.notificationError = new NoticeException(Type.NO_DATA, "notice empty");
		}
		
		if(newCount != null){
			unifiedNotices.newCountResult = true;
			unifiedNotices.newCount = newCount;
		}else{
			unifiedNotices.newCountResult = false;
			unifiedNotices.newCountError = new NoticeException(Type.NO_DATA, "newCount empty");
		}
		
		if(appInfoData != null){
			unifiedNotices.appInfoResult = true;
			unifiedNotices.appInfo = appInfoData;
		}else{
			unifiedNotices.appInfoResult = false;
			unifiedNotices.appInfoError = new NoticeException(Type.NO_DATA, "appInfo empty");
		}
		
		return new NoticeCallbackResult<UnifiedNotices>(unifiedNotices);
	}

	@Override
    public NoticeCallbackResult<UnifiedNotices> doInBackground(Void... arg0) {
		log.debug("NotificationTask remoteCall:" + remoteCall + " type:" + reqType.name());
		
		try {
			// The return value is ignored. The call only detects a getter that throws, which is
			// turned into an ILLEGAL_PARAMETER result.
			LineNoticeConfig.getContext();
		} catch (Exception e) {
			log.error("NotificationTask context is null");
			NoticeException exception = new NoticeException(Type.ILLEGAL_PARAMETER, "context is null");
			return new NoticeCallbackResult<UnifiedNotices>(exception);
		}
		
		if (!remoteCall) {

			//DB의 데이터를 가져와 필터링한다.
			NotificationList notificationList = new NotificationList();
			// An empty list and revision 0 are passed, so no server data enters the merge and only
			// stored notices are used.
			List<NotificationData> mergedList = NotificationDataManager.mergeToNotificationListInDB(new ArrayList<NotificationData>(), 0);
			log.debug("mergedList count : " + mergedList.size());

			BoardNewCount newCount = NoticePreference.getValidPrefNewCount(category, false);
			AppInfoData appInfoData = NoticePreference.getValidPrefAppInfo(false);

			// The local new count is passed through the same category lookup that the remote path
			// uses when the server omits a count.
			NoticePreference.getLGCategoryNewCounts(LgCategorys, newCount, false);

			// The "white_list" value read here is the one saved by the remote path from
			// notificationList.isInternal().
			boolean internal = NoticePreference.loadBoolean("white_list", false);
			long timestamp =  NoticePreference.loadLong("notice_server_timestamp", 0);
			long lastrv =  NoticePreference.loadLong("notice_last_revision", 0);
			// Filtering depends on both the option and the request type. The count set below is
			// therefore the filtered size, not the stored size.
			List<NotificationData> filteredList = NotificationDataManager.filterNoticeList(mergedList, this.option, this.reqType);
			log.debug("filteredList count : " + filteredList.size());
			notificationList.setInternal(internal);
			notificationList.setTimestamp(timestamp);
			notificationList.setLastRv(lastrv);
			notificationList.setCount(filteredList.size());
			notificationList.setNotifications(filteredList);
			return makeCallbackResult(notificationList, newCount, appInfoData);
		}

		UnifiedNotices unifiedNotices =  new UnifiedNotices();
		// 서버와 연계하여 데이터 가져오기.
		UnifiedDataGetter<UnifiedNoticesData> getter = new UnifiedDataGetter<UnifiedNoticesData>();
		NoticeJsonHandler<UnifiedNoticesData> jsonHandler = new NoticeJsonHandler<UnifiedNoticesData>(new UnifiedNoticesDataParser());
		getter.setJsonHandler(jsonHandler);

		getter.setParams(category, LgCategorys);
		// All three parts come from this single request. There is no separate call for each part.
		NoticeCallbackResult<UnifiedNoticesData> data = getter.getData(ApiHelper.getUnifiedApiUrl());
		// 데이터 fail 일때는 callback하기 위해.
		if(data.isFail()){
			// On a failed request the whole result is an error. Nothing is written to the DB or
			// preferences, and no local fallback is tried.
			return new NoticeCallbackResult<UnifiedNotices>(data.getError());
		}
		
		UnifiedNoticesData unifiedNoticesData = data.getData();
		NotificationList notificationList = unifiedNoticesData.notifications;
		BoardNewCount newCount = unifiedNoticesData.newCount;

		AppInfoData appInfoData = unifiedNoticesData.appInfo;
		
		if(notificationList != null){
			log.debug("server notificationList count : " + notificationList.getCount());
			
			//server로부터 받은 데이터 time stamp저장 
			NotificationDataManager.saveServerTimeStampAtPreference(notificationList.getTimestamp());
			//client time stamp 저장
			NotificationDataManager.saveClientTimeStampAtPreference(System.currentTimeMillis());
			
			//internal여부 저장.
			NoticePreference.saveBoolean("white_list", notificationList.isInternal());
		
			
			//서버에서 받아온 데이터 merge
			List<NotificationData> mergedList =  NotificationDataManager.mergeToNotificationListInDB(notificationList.getNotifications(), notificationList.getLastRv());
			log.debug("mergedList count : " + mergedList.size());
			List<NotificationData> filteredList = NotificationDataManager.filterNoticeList(mergedList, this.option, this.reqType);
			log.debug("filteredList count : " + filteredList.size());
			// The server list object is reused with its notices and count replaced. For example, 5
			// merged notices of which 3 pass the filter give a count of 3.
			notificationList.setNotifications(filteredList);
			notificationList.setCount(filteredList.size());		

			unifiedNotices.notificationResult = true;
			unifiedNotices.notifications = notificationList;
			
		}else{
			// With no notice list, the server's error code and message become a SERVER_ERROR,
			// while the new count and app info are still processed below.
			NoticeErrorDto errorDto = unifiedNoticesData.notificationError;
			
			unifiedNotices.notificationResult = false;
			unifiedNotices.notificationError = new NoticeException(Type.SERVER_ERROR, errorDto.getErrorCode() + " " + errorDto.getErrorMessage());
		}
		
		if(newCount != null){
			// The fresh count is stored under the category and per LG category before it is
			// returned.
			NoticePreference.updateBoardNewCount(category, newCount);
			NoticePreference.updateLGCategoryNewCounts(newCount);
			unifiedNotices.newCountResult = true;
			unifiedNotices.newCount = newCount;
			log.debug("BoardNewCount " + newCount);
		}else{
			//로컬에 저장된데이터.
			BoardNewCount localBoardNewCount = NoticePreference.getValidPrefNewCount(category, false);

			if(localBoardNewCount != null){
				//filter 적용 !
				NoticePreference.getLGCategoryNewCounts(LgCategorys, localBoardNewCount, false);
				unifiedNotices.newCountResult = true;
				unifiedNotices.newCount = localBoardNewCount;
			}else{
				unifiedNotices.newCountResult = false;
				unifiedNotices.newCountError = new NoticeException(Type.NO_DATA);
			}
			log.debug("BoardNewCount local data " + localBoardNewCount);
		}
		
		if(appInfoData != null){
			NoticePreference.updateAppInfo(appInfoData);

			unifiedNotices.appInfoResult = true;
			unifiedNotices.appInfo = appInfoData;
			log.debug("AppInfo " + appInfoData);
		}else{
			//로컬에 저장된 있는 데이터를 가지고 얻어온다. 
			AppInfoData prefAppInfo = NoticePreference.getValidPrefAppInfo(false); 
			if(prefAppInfo != null){
				unifiedNotices.appInfoResult = true;
				unifiedNotices.appInfo = prefAppInfo;
			}else{
				unifiedNotices.appInfoResult = false;
				unifiedNotices.appInfoError = new NoticeException(Type.NO_DATA);
			}
			log.debug("AppInfo local data " + prefAppInfo);
		}

		//배너 이미지를 확인한다.
		NotificationDataManager.checkBannerImage();

		return new NoticeCallbackResult<UnifiedNotices>(unifiedNotices);
    }

	@Override
	public void onPostExecute(NoticeCallbackResult<UnifiedNotices> result) {
		// The startup flag is cleared on every completion, including failures.
		NotificationConfig.setStartup(false);
		//callback이 있으면 callback result를 처리한다.
		if(this.reqType == NOTI_REQ.SHOW || this.reqType == NOTI_REQ.GET){
			if(callback != null){
				try {
					// Exceptions from the callback are logged and swallowed so that the display
					// step below still runs.
					callback.onResult(result.isSuccess(), result);
				} catch (Exception e) {
					log.error("NotificationTask callback exception",e);
				}
			}else{
				log.debug("callback null");
			}
		}

		//보여줄건 보여줘야한다.
		if(this.reqType == NOTI_REQ.SHOW || this.reqType == NOTI_REQ.POLLING){
			//성공일 경우만
			if(result.isSuccess()){
				UnifiedNotices unifiedNotices = result.getData();
				boolean isFinished = true;
				//데이터 받아오기 성공
				if(unifiedNotices !=  null && unifiedNotices.notifications != null){
					//현재 리스트 가져오기
					List<NotificationData> notis = unifiedNotices.notifications.getNotifications();

					// The filter narrows only the displayed notices, because the callback has
					// already received the full list.
					if(filter != null && notis != null && notis.size() > 0){
						log.debug("Run filter");
						final List<NotificationData> filtered = new ArrayList<NotificationData>();
						for(int i = 0; i < notis.size(); i++)
							if(filter.isAvailable(notis.get(i)))
								filtered.add(notis.get(i));
						notis = filtered;
					}
					//마지막리스트 새로설정.
					NotificationDataManager.setLastNoticeList(notis);
					if(notis != null && notis.size() > 0){
						//노티 표시 시작하기
						isFinished = this.startShowingActivity() == false;
					}else{
						// With nothing to show, the show counts as finished unless an earlier
						// display is still running.
						isFinished = NotificationManager.isRunning() == false;
					}
				}
				//표시할것이 없다면 onFinishshow 호출해줘야한다.
				AbstractLineNoticeListener listener = LineNoticeConfig.getListener();
				// For example, a SHOW result with an empty list and no running display notifies
				// the listener immediately.
				if(isFinished && listener != null){
					listener.onFinishShowNotifications();
				}
			}
		}
		super.onPostExecute(result);
	}

	/**
	 * 호출을 로그로 남긴 뒤 Activity를 실행한다.
	 */
	public static void safedk_Context_startActivity(Context context, Intent intent) {
		// Logs a fixed debug message before launching. A null intent is ignored without starting
		// anything.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
