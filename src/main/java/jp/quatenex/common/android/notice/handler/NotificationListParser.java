/*
 * Converts NotificationList to and from JSON. It writes and reads the list header (last revision,
 * count, timestamp, internal flag) itself and hands each element of the "notifications" array to a
 * NoticeJsonHandler built around NotificationDataParser. That handler is created once per parser
 * instance and reused for every element in both directions, so element format rules live entirely
 * in NotificationDataParser.
 */
package jp.quatenex.common.android.notice.handler;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationListParser extends NoticeJsonParser<NotificationList> {

	private static final String NOTIFICATION_LIST_JSON_KEY_LASTRV = "lastRv";
	private static final String NOTIFICATION_LIST_JSON_KEY_NOTIFICATIONS = "notifications";
	private static final String NOTIFICATION_LIST_JSON_KEY_COUNT = "count";
	private static final String NOTIFICATION_LIST_JSON_KEY_TIMESTAMP = "timestamp";
	private static final String NOTIFICATION_LIST_JSON_KEY_INTERNAL = "internal";

	NoticeJsonHandler<NotificationData> notificationDataHandler = new NoticeJsonHandler<NotificationData>(new NotificationDataParser());

	/**
	 * Keeps the model's order; the list must not be null, which parseToJson checks before calling.
	 */
	private JSONArray getJSONArray(NotificationList notificationList) throws JSONException  {
		List<NotificationData> notificationDatas = notificationList.getNotifications();
		List<JSONObject> notificationJsons = new ArrayList<JSONObject>();
		for(NotificationData notificationData : notificationDatas) {
			JSONObject notificationJson = toJsonFromNotificationData(notificationData);
			notificationJsons.add(notificationJson);
		}
		JSONArray jsonArray = new JSONArray(notificationJsons);
		return jsonArray;
	}

	/**
	 * Each element must be a JSON object, because it is cast before being turned back into the
	 * string form that fromJson takes. An empty array gives an empty list.
	 */
	private List<NotificationData> getNotifications(JSONArray notificationJsons) throws JSONException {
		ArrayList<NotificationData> notifcations = new ArrayList<NotificationData>();
		for (int i = 0; i < notificationJsons.length(); i++) {
			String notificationJson = ((JSONObject) notificationJsons.get(i)).toString();
			NotificationData notification = toNotificationDataFromJson(notificationJson);
			notifcations.add(notification);
		}
		return notifcations;
	}

	private JSONObject toJsonFromNotificationData(NotificationData data) throws JSONException {
		return notificationDataHandler.toJsonObject(data);
	}

	private NotificationData toNotificationDataFromJson(String json) throws JSONException {
		return notificationDataHandler.fromJson(json);
	}

	@Override
	public JSONObject parseToJson(NotificationList data) throws JSONException {
		JSONObject json = new JSONObject();

		json.put(NOTIFICATION_LIST_JSON_KEY_LASTRV, data.getLastRv());
		json.put(NOTIFICATION_LIST_JSON_KEY_COUNT, data.getCount());
		json.put(NOTIFICATION_LIST_JSON_KEY_TIMESTAMP, data.getTimestamp());
		json.put(NOTIFICATION_LIST_JSON_KEY_INTERNAL, data.isInternal());

		if(data.getNotifications() != null) {
			json.put(NOTIFICATION_LIST_JSON_KEY_NOTIFICATIONS, getJSONArray(data));
		}
		return json;
	}

	/**
	 * Removes one optional "result" level. lastRv, count, timestamp and the notifications array
	 * are required and throw JSONException when absent, while internal defaults to false.
	 */
	@Override
	public NotificationList parseToModel(String message) throws JSONException {
		JSONObject json = new JSONObject(message);
		if (json.has("result")) {
			json = json.getJSONObject("result");
		}
		NotificationList notificationList = new NotificationList();

		notificationList.setLastRv(json.getLong(NOTIFICATION_LIST_JSON_KEY_LASTRV));
		notificationList.setCount(json.getInt(NOTIFICATION_LIST_JSON_KEY_COUNT));
		notificationList.setTimestamp(json.getLong(NOTIFICATION_LIST_JSON_KEY_TIMESTAMP));
		notificationList.setInternal(json.optBoolean(NOTIFICATION_LIST_JSON_KEY_INTERNAL));

		JSONArray notificationJsons = json.getJSONArray(NOTIFICATION_LIST_JSON_KEY_NOTIFICATIONS);

		if (notificationJsons != null) {
			List<NotificationData> notifcations = getNotifications(notificationJsons);
			notificationList.setNotifications(notifcations);
		}

		return notificationList;
	}

}
