/*
 * Parses a list response whose payload sits under "result". It reads the revision, count and
 * timestamp, and builds one MarketingEventData for each non-empty element of the notifications
 * array.
 */
package jp.quatenex.common.android.notice.marketing;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.handler.NoticeJsonParser;
import jp.quatenex.common.android.notice.util.ModeToString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketingEventListData extends NoticeJsonParser<MarketingEventListData>{
	public long lastRv;
	
	public int count;
	
	public long timestamp;
	
	public ArrayList<MarketingEventData> notifications;

	@Override
	public JSONObject parseToJson(MarketingEventListData model) throws JSONException {
		return null;
	}

	@Override
	public String toString() {
		return ModeToString.Mode2String(this);
	}

	@Override
	public MarketingEventListData parseToModel(String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		// The response must carry a "result" object; every field below is read from it, not from
		// the top level.
		data = data.optJSONObject("result");
		
		this.lastRv = data.optLong("lastRv");
		this.count = data.optInt("count");
		this.timestamp = data.optLong("timestamp");
		
		JSONArray jsonNotifications = data.optJSONArray("notifications");
		if(jsonNotifications != null){
			
			MarketingEventData eventData;
			this.notifications = new ArrayList<MarketingEventData>(4);
			// Elements are read with optString, so each object is passed on as JSON text; empty
			// elements are skipped, and count is stored as sent, never checked against the list
			// size.
			for(int i=0; i<jsonNotifications.length(); i++){
				String element = jsonNotifications.optString(i);
				if(StringUtils.isNotEmpty(element)){
					eventData = new MarketingEventData().parseToModel(element);
					this.notifications.add(eventData);
				}
			}
		}
				
		return this;
	}	
}
