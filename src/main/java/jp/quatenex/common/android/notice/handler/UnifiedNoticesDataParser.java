/*
 * Builds and reads a combined response with three sections: a notification list, board new-count
 * data and app info. Each section is stored in the model either as its result or as an error.
 * parseToJson uses a section's result when it is non-null and otherwise writes the matching error
 * field. parseToModel chooses between the two by whether the section object carries a "result"
 * key. Each section has its own NoticeJsonHandler, and all three share one error handler.
 */
package jp.quatenex.common.android.notice.handler;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;
import jp.quatenex.common.android.notice.notification.model.NotificationList;
import jp.quatenex.common.android.notice.notification.model.UnifiedNoticesData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the combined notifications, new-count and app info response; each part holds either a result or an error.
 */
public final class UnifiedNoticesDataParser extends NoticeJsonParser<UnifiedNoticesData> {
	private static final String UNIFIED_NOTICES_JSON_KEY_NOTIFICATIONS = "notifications";
	private static final String UNIFIED_NOTICES_JSON_KEY_NEWCOUNT = "noticeNewCount";
	private static final String UNIFIED_NOTICES_JSON_KEY_APPINFO = "app";

	NoticeJsonHandler<NotificationList> notificationListHandler = new NoticeJsonHandler<NotificationList>(new NotificationListParser());
	NoticeJsonHandler<BoardNewCount> newCountHandler = new NoticeJsonHandler<BoardNewCount>(new BoardNewCountParser());
	NoticeJsonHandler<AppInfoData> appInfoHandler = new NoticeJsonHandler<AppInfoData>(new AppInfoParser());
	NoticeJsonHandler<NoticeErrorDto> errorHandler = new NoticeJsonHandler<NoticeErrorDto>(new ErrorJsonParser());

	/**
	 * All three keys are always written; a null result means the section's error field is
	 * serialized in its place.
	 */
	@Override
	public JSONObject parseToJson(UnifiedNoticesData data) throws JSONException {
		JSONObject json = new JSONObject();
		NotificationList notif = data.notifications;
		if (notif != null) {
			json.put(UNIFIED_NOTICES_JSON_KEY_NOTIFICATIONS, notificationListHandler.toJson(notif));
		} else {
			json.put(UNIFIED_NOTICES_JSON_KEY_NOTIFICATIONS, errorHandler.toJson(data.notificationError));
		}

		BoardNewCount newCount = data.newCount;
		if (newCount != null) {
			json.put(UNIFIED_NOTICES_JSON_KEY_NEWCOUNT, newCountHandler.toJson(newCount));
		} else {
			json.put(UNIFIED_NOTICES_JSON_KEY_NEWCOUNT, errorHandler.toJson(data.newCountError));
		}

		AppInfoData appInfo = data.appInfo;
		if (appInfo != null) {
			json.put(UNIFIED_NOTICES_JSON_KEY_APPINFO, appInfoHandler.toJson(appInfo));
		} else {
			json.put(UNIFIED_NOTICES_JSON_KEY_APPINFO, errorHandler.toJson(data.appInfoError));
		}

		return json;
	}

	/**
	 * Removes one optional outer "result"; after that, all three section objects are required, and
	 * getJSONObject throws JSONException when any is absent.
	 */
	@Override
	public UnifiedNoticesData parseToModel(String message) throws JSONException {
		JSONObject json = new JSONObject(message);
		if (json.has("result")) {
			json = json.getJSONObject("result");
		}
		UnifiedNoticesData data = new UnifiedNoticesData();

		// The section is passed with its "result" wrapper intact, and
		// NotificationListParser.parseToModel removes that wrapper itself.
		JSONObject notif = json.getJSONObject(UNIFIED_NOTICES_JSON_KEY_NOTIFICATIONS);
		// A section without "result" is read as an error body, so a successful section must carry
		// that key.
		if (notif.has("result")) {
			NotificationList list = notificationListHandler.fromJson(notif.toString());
			data.notifications = list;
		} else {
			NoticeErrorDto error = errorHandler.fromJson(notif.toString());
			data.notificationError = error;
		}

		JSONObject newCountJson = json.getJSONObject(UNIFIED_NOTICES_JSON_KEY_NEWCOUNT);
		if (newCountJson.has("result")) {
			BoardNewCount newCount = newCountHandler.fromJson(newCountJson.toString());
			data.newCount = newCount;
		} else {
			NoticeErrorDto error = errorHandler.fromJson(newCountJson.toString());
			data.newCountError = error;
		}

		// The same result-or-error choice is made here, leaving the other field of the pair unset.
		JSONObject appInfoJson = json.getJSONObject(UNIFIED_NOTICES_JSON_KEY_APPINFO);
		if (appInfoJson.has("result")) {
			AppInfoData appInfo = appInfoHandler.fromJson(appInfoJson.toString());
			data.appInfo = appInfo;
		} else {
			NoticeErrorDto error = errorHandler.fromJson(appInfoJson.toString());
			data.appInfoError = error;
		}

		return data;
	}

}
