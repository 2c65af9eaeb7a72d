/*
 * Holds one marketing event parsed from JSON. parseToModel fills the public fields of this
 * instance with opt lookups, so missing keys leave 0, false or empty strings instead of failing.
 * It copies the dpi object into a map, turns the targets array into NotificationTarget objects,
 * and finally copies every top-level key into reserveMap as a string. parseToJson returns null,
 * and toString delegates to ModeToString.
 */
package jp.quatenex.common.android.notice.marketing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.quatenex.common.android.notice.handler.NoticeJsonParser;
import jp.quatenex.common.android.notice.notification.model.NotificationTarget;
import jp.quatenex.common.android.notice.util.ModeToString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketingEventData extends NoticeJsonParser<MarketingEventData>{
	/**
     * IN-LINE APP Marketing Event ID
     */
    public long id;
    
    /**
     * IN-LINE APP Marketing Event Revision
     */
    public long revision;
    
    /**
     * Marketing Event title
     */
    public String title;
    
    /**
     * Marketing Event Open Date
     */
    public long open;
    
    /**
     * Marketing Event Close Date
     */
    public long close;
    
    /**
	 * Type
	 */
    public String type;
    
    /**
     * IN-LINE APP Marketing Event format
     */
    public String format;
    
    public boolean immediately;
    
    public boolean startupOnly;
    
    /**
     * 반복 여부
     */
    public boolean repeat;
    
    /**
     * status
     */
    public String status;

    /**
     * DPI
     */
    public Map<String, String> dpi;
    
    /**
     * bgType
     */
    public String bgType;
    
    /**
     * exposureTime
     */
    public long exposureTime;
    
    /**
     * keywords
     */
    public String keywords;
    
    /**
     * linkUrl
     */
    public String linkUrl;
    
    private static final String NOTIFICATION_JSON_KEY_TARGETS       = "targets";
    private static final String NOTIFICATION_TARGET_JSON_KEY_TYPE   = "type";
    private static final String NOTIFICATION_TARGET_JSON_KEY_VALUE  = "value";
    private static final String NOTIFICATION_TARGET_JSON_KEY_CONDITION = "condition";
    
    /**
     * Stays null unless the parsed JSON has a targets array; an empty array gives an empty list.
     */
    private List<NotificationTarget> targets;
    
    /**
     * Every key is read with getString, so a target missing type, value or condition throws
     * JSONException, which aborts the whole parseToModel call.
     */
    private static NotificationTarget toNotificationTargetFromJson(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        
        NotificationTarget target = new NotificationTarget();
        target.setType(data.getString(NOTIFICATION_TARGET_JSON_KEY_TYPE));
        target.setValue(data.getString(NOTIFICATION_TARGET_JSON_KEY_VALUE));
        target.setCondition(data.getString(NOTIFICATION_TARGET_JSON_KEY_CONDITION));
             
        
        return target;
    }
    
    /**
     * IN-LINE notification 대상자 정보
     */
    public List<NotificationTarget> getTargets() {
        // Returns the stored list itself, so changes made by the caller show up in this object.
        return targets;
    }
    
    /**
     * 예약 정보
     */
    public Map<String, String> reserveMap;

	@Override
	public JSONObject parseToJson(MarketingEventData model) throws JSONException {
		return null;
	}

	@Override
	public String toString() {
		return ModeToString.Mode2String(this);
	}
	
	/**
	 * Each element is cast to JSONObject, so an element that is not an object throws
	 * ClassCastException; it is then turned back into text and parsed again by the helper above.
	 */
	private static List<NotificationTarget> getTargets(JSONArray array) throws JSONException {
	    List<NotificationTarget> list = new ArrayList<NotificationTarget>();
	    for( int i=0; i<array.length(); ++i) {
	        list.add(toNotificationTargetFromJson(((JSONObject) array.get(i)).toString()));
	    }
	    
	    return list;
	}

	@Override
	public MarketingEventData parseToModel(String json) throws JSONException {
		// Invalid JSON text throws here, unlike the field lookups below, which fall back to
		// defaults.
		JSONObject data = new JSONObject(json);
		
		this.id = data.optLong("id");
		this.revision = data.optLong("revision");
		this.title = data.optString("title");
		this.open = data.optLong("open");
		this.close = data.optLong("close");
		this.type = data.optString("type");
		this.format = data.optString("format");
		this.immediately = data.optBoolean("immediately");
		this.startupOnly = data.optBoolean("startupOnly");
        this.repeat = data.optBoolean("repeat");
        this.status = data.optString("status");
  
        /*
         * dpi, bgType, exposureTime, keywords, linkUrl
         */
        JSONObject jsonDpi = data.optJSONObject("dpi");
        // dpi and targets are replaced only when present, so parsing a second JSON without them
        // into the same instance keeps the earlier values.
        if(jsonDpi != null){
        	Iterator<String> i = jsonDpi.keys();
        	this.dpi = new HashMap<String, String>(3);
        	while(i.hasNext()){
        		String key = i.next();
        		// optString yields the string form of any value, e.g. {"xhdpi": 2} stores "2".
        		String value = jsonDpi.optString(key);
        		this.dpi.put(key, value);
        	}
        }
        
        this.bgType = data.optString("bgType");
        this.exposureTime = data.optLong("exposureTime");
        this.keywords = data.optString("keywords");
        this.linkUrl =  data.optString("linkUrl");
        
        /*
         * targets
         */
        JSONArray jsonTargets = data.optJSONArray(NOTIFICATION_JSON_KEY_TARGETS);
        if(jsonTargets != null){
        	targets = getTargets(jsonTargets);
        }
		
		/*
		 * 예약 정보 
		 */
		Iterator<String> i = data.keys();
		// Rebuilt on every parse and holds all top-level keys, including those already mapped to
		// fields; e.g. "id": 5 becomes "5", and nested objects or arrays are stored as their JSON
		// text.
		this.reserveMap = new HashMap<String, String>(8);
		while(i.hasNext()){
			String key = i.next();
			String value = data.optString(key);
			this.reserveMap.put(key, value);
		}
		
		// Returning this lets callers chain new MarketingEventData().parseToModel(json).
		return this;
	}
}
