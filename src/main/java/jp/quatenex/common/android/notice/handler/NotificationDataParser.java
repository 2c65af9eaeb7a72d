/*
 * Converts between NotificationData and its JSON form in both directions: parseToJson writes a
 * model's fields into a JSONObject, and parseToModel reads a response string back into a new
 * model. Colors travel as nested objects with a, r, g and b channels, which are decoded into a
 * packed ARGB int and encoded back from one. Targets travel as an array of objects holding type,
 * value and condition strings. On input, an outer "result" wrapper is removed first, and a nested
 * v2Banner object may then replace colors and the content URL already read from the top level.
 * Required fields throw JSONException when absent, and optional ones fall back to the org.json
 * defaults.
 */
package jp.quatenex.common.android.notice.handler;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationTarget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields of its own, only constant keys, so its conversions depend on nothing
 * but their arguments.
 */
public final class NotificationDataParser extends NoticeJsonParser<NotificationData> {

	private static final String NOTIFICATION_JSON_KEY_ID = "id";
	private static final String NOTIFICATION_JSON_KEY_REVISION = "revision";
	private static final String NOTIFICATION_JSON_KEY_STATUS = "status";
	private static final String NOTIFICATION_JSON_KEY_BODY = "body";
	private static final String NOTIFICATION_JSON_KEY_TITLE = "title";
	private static final String NOTIFICATION_JSON_KEY_CONTENTURL = "contentUrl";
	private static final String NOTIFICATION_JSON_KEY_OPEN = "open";
	private static final String NOTIFICATION_JSON_KEY_CLOSE = "close";
	private static final String NOTIFICATION_JSON_KEY_IMMEDIATELY = "immediately";
	private static final String NOTIFICATION_JSON_KEY_STARTUPONLY = "startupOnly";
	private static final String NOTIFICATION_JSON_KEY_REPEAT = "repeat";
	private static final String NOTIFICATION_JSON_KEY_TYPE = "type";
	private static final String NOTIFICATION_JSON_KEY_FORMAT = "format";
	private static final String NOTIFICATION_JSON_KEY_BTNTYPE = "btnType";
	private static final String NOTIFICATION_JSON_KEY_LINKURL = "linkUrl";
	private static final String NOTIFICATION_JSON_KEY_MARKETAPPLINK = "marketAppLink";
	private static final String NOTIFICATION_JSON_KEY_INTERVAL = "interval";
	private static final String NOTIFICATION_JSON_KEY_TARGETS = "targets";
	private static final String NOTIFICATION_JSON_KEY_VIEW = "view";
	private static final String NOTIFICATION_JSON_KEY_BG_COLOR = "bgColor";
	private static final String NOTIFICATION_JSON_KEY_BANNER_TITLE = "bannerTitle";
	private static final String NOTIFICATION_JSON_KEY_BANNER_TITLE_COLOR = "bannerTitleColor";
	private static final String NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION = "bannerDescription";
	private static final String NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION_COLOR = "bannerDescriptionColor";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_1_TEXT = "bannerBtn1Text";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_1_COLOR = "bannerBtn1Color";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_1_URL = "bannerBtn1Url";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_2_TEXT = "bannerBtn2Text";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_2_COLOR = "bannerBtn2Color";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_2_URL = "bannerBtn2Url";
	private static final String NOTIFICATION_JSON_KEY_BANNER_BTN_TYPE = "bannerBtnType";
	/**
	 * The "dpi" entry is a nested object whose keys and string values are copied as they stand
	 * into and out of the model's map.
	 */
	private static final String NOTIFICATION_JSON_KEY_BANNER_DPI = "dpi";
	private static final String NOTIFICATION_JSON_KEY_BANNER_COUNT_ON = "countOnType";
	private static final String NOTIFICATION_JSON_KEY_BANNER_WEIGHT = "weight";
	/**
	 * Holds the same string "view" as NOTIFICATION_JSON_KEY_VIEW, so the banner view id and the
	 * view id read and write one shared entry.
	 */
	private static final String NOTIFICATION_JSON_KEY_VIEW_ID = "view";
	private static final String NOTIFICATION_JSON_KEY_V2FLAG = "v2Flag";
	private static final String NOTIFICATION_JSON_KEY_PRESSED_COLOR = "pressedBgColor";
	/**
	 * Names a nested object whose color and contentUrl entries take precedence over the top-level
	 * ones when parseToModel reads them.
	 */
	private static final String NOTIFICATION_JSON_KEY_V2BANNER = "v2Banner";

	/**
	 * Channel keys inside each color object; each channel is expected in 0..255 for Color.argb.
	 */
	private static final String NOTIFICATION_JSON_KEY_BG_COLOR_R = "r";
	private static final String NOTIFICATION_JSON_KEY_BG_COLOR_G = "g";
	private static final String NOTIFICATION_JSON_KEY_BG_COLOR_B = "b";
	private static final String NOTIFICATION_JSON_KEY_BG_COLOR_A = "a";

	/**
	 * Keys inside each element of the "targets" array.
	 */
	private static final String NOTIFICATION_TARGET_JSON_KEY_TYPE = "type";
	private static final String NOTIFICATION_TARGET_JSON_KEY_VALUE = "value";
	private static final String NOTIFICATION_TARGET_JSON_KEY_CONDITION = "condition";

	/**
	 * Builds a packed ARGB int and treats any missing channel as 255, so {"r":0} gives argb(255,
	 * 0, 255, 255) = 0xFF00FFFF. It returns 0 for a null object, though every caller in this class
	 * checks for null before calling.
	 */
	private int decodeColorFromJson(JSONObject color) throws JSONException {
		if (color != null) {
			int a = color.optInt(NOTIFICATION_JSON_KEY_BG_COLOR_A, 255);
			int r = color.optInt(NOTIFICATION_JSON_KEY_BG_COLOR_R, 255);
			int g = color.optInt(NOTIFICATION_JSON_KEY_BG_COLOR_G, 255);
			int b = color.optInt(NOTIFICATION_JSON_KEY_BG_COLOR_B, 255);
			return Color.argb(a, r, g, b);
		}
		return 0;
	}

	/**
	 * Inverse of decodeColorFromJson, splitting the packed int with the Color helpers into four
	 * 0..255 channels; 0x80FF0000 becomes {a:128, r:255, g:0, b:0}. Callers skip this for 0, so a
	 * fully transparent black color is never written.
	 */
	private JSONObject encodeJsonFromColorObject(int color) throws JSONException {
		JSONObject json = new JSONObject();
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		json.put(NOTIFICATION_JSON_KEY_BG_COLOR_A, a);
		json.put(NOTIFICATION_JSON_KEY_BG_COLOR_R, r);
		json.put(NOTIFICATION_JSON_KEY_BG_COLOR_G, g);
		json.put(NOTIFICATION_JSON_KEY_BG_COLOR_B, b);
		return json;
	}

	/**
	 * Serializes the targets in list order, one object per target; the list must not be null,
	 * which parseToJson checks before calling. An empty list yields [].
	 */
	private JSONArray getJSONArray(NotificationData notificationData) throws JSONException  {
		List<NotificationTarget> targets = notificationData.getTargets();
		List<JSONObject> targetObjects = new ArrayList<JSONObject>();
		for(NotificationTarget target : targets) {
			JSONObject targetObject = toJsonFromNotificationTarget(target);
			targetObjects.add(targetObject);
		}
		JSONArray jsonArray = new JSONArray(targetObjects);
		return jsonArray;
	}

	/**
	 * Casts each element to JSONObject, so a non-object element fails with ClassCastException
	 * rather than JSONException. An empty array yields an empty list.
	 */
	private List<NotificationTarget> getTargets(JSONArray targetJsons, NotificationData parent) throws JSONException {
		ArrayList<NotificationTarget> targets = new ArrayList<NotificationTarget>();
		for (int i = 0; i < targetJsons.length(); i++) {
			String notificationTargetJson = ((JSONObject) targetJsons.get(i)).toString();
			NotificationTarget target = toNotificationTargetFromJson(notificationTargetJson, parent);
			targets.add(target);
		}
		return targets;
	}

	/**
	 * The type is stored through toString(), and that string form is what setType receives when
	 * the target is read back.
	 */
	private JSONObject toJsonFromNotificationTarget(NotificationTarget data) throws JSONException {
		JSONObject json = new JSONObject();

		json.put(NOTIFICATION_TARGET_JSON_KEY_TYPE, data.getType().toString());
		json.put(NOTIFICATION_TARGET_JSON_KEY_VALUE, data.getValue());
		json.put(NOTIFICATION_TARGET_JSON_KEY_CONDITION, data.getCondition());
		return json;
	}

	/**
	 * type, value and condition are all required; getString throws JSONException if any is
	 * missing, which aborts the whole parseToModel call.
	 */
	private NotificationTarget toNotificationTargetFromJson(String json, NotificationData parent) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);
		NotificationTarget notificationTarget = new NotificationTarget();
		notificationTarget.setType(jsonObj.getString(NOTIFICATION_TARGET_JSON_KEY_TYPE));
		notificationTarget.setValue(jsonObj.getString(NOTIFICATION_TARGET_JSON_KEY_VALUE));
		notificationTarget.setCondition(jsonObj.getString(NOTIFICATION_TARGET_JSON_KEY_CONDITION));

		return notificationTarget;
	}

    /**
     * Writes every basic field, then adds targets, banner view id and each color only when set. A
     * color equal to 0 is left out, so reading the JSON back never calls that color's setter.
     */
    @Override
    public JSONObject parseToJson(NotificationData data) throws JSONException {
    	JSONObject json = new JSONObject();

    	// 기본정보
    	json.put(NOTIFICATION_JSON_KEY_ID, data.getId());
    	json.put(NOTIFICATION_JSON_KEY_REVISION, data.getRevision());
    	json.put(NOTIFICATION_JSON_KEY_STATUS, data.getStatus());
    	json.put(NOTIFICATION_JSON_KEY_BODY, data.getBody());
    	json.put(NOTIFICATION_JSON_KEY_TITLE, data.getTitle());
    	json.put(NOTIFICATION_JSON_KEY_CONTENTURL, data.getContentUrl());
    	json.put(NOTIFICATION_JSON_KEY_OPEN, data.getOpen());
    	json.put(NOTIFICATION_JSON_KEY_CLOSE, data.getClose());
    	json.put(NOTIFICATION_JSON_KEY_IMMEDIATELY, data.isImmediately());
    	json.put(NOTIFICATION_JSON_KEY_STARTUPONLY, data.isStartupOnly());
    	json.put(NOTIFICATION_JSON_KEY_REPEAT, data.isRepeat());
    	json.put(NOTIFICATION_JSON_KEY_TYPE, data.getType());
    	json.put(NOTIFICATION_JSON_KEY_FORMAT, data.getFormat());
    	json.put(NOTIFICATION_JSON_KEY_BTNTYPE, data.getBtnType());
    	json.put(NOTIFICATION_JSON_KEY_LINKURL, data.getLinkUrl());
    	json.put(NOTIFICATION_JSON_KEY_MARKETAPPLINK, data.getMarketAppLink());
    	json.put(NOTIFICATION_JSON_KEY_INTERVAL, data.getInterval());

    	// A null list omits the "targets" key entirely, while an empty list writes an empty array.
    	if(data.getTargets() != null) {
			json.put(NOTIFICATION_JSON_KEY_TARGETS, getJSONArray(data));
    	}

    	if (data.getBannerViewId() != null) {
    		json.put(NOTIFICATION_JSON_KEY_VIEW, data.getBannerViewId());
    	}

    	// 0 means "no color" here; the same check guards every color below.
    	if (data.getBannerBgColor() != 0) {
    		json.put(NOTIFICATION_JSON_KEY_BG_COLOR, encodeJsonFromColorObject(data.getBannerBgColor()));
    	}

    	json.put(NOTIFICATION_JSON_KEY_BANNER_TITLE, data.getBannerTitle());

    	if (data.getBannerTitleColor() != 0) {
    		json.put(NOTIFICATION_JSON_KEY_BANNER_TITLE_COLOR, encodeJsonFromColorObject(data.getBannerTitleColor()));
    	}

    	json.put(NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION, data.getBannerDescription());

    	if (data.getBannerDescriptionColor() != 0) {
    		json.put(NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION_COLOR, encodeJsonFromColorObject(data.getBannerDescriptionColor()));
    	}

    	json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_1_TEXT, data.getBannerBtn1Text());

    	if (data.getBannerBtn1Color() != 0) {
    		json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_1_COLOR, encodeJsonFromColorObject(data.getBannerBtn1Color()));
    	}

    	json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_1_URL, data.getBannerBtn1Url());
    	json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_2_TEXT, data.getBannerBtn2Text());

    	if (data.getBannerBtn2Color() != 0) {
    		json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_2_COLOR, encodeJsonFromColorObject(data.getBannerBtn2Color()));
    	}

    	json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_2_URL, data.getBannerBtn2Url());
    	json.put(NOTIFICATION_JSON_KEY_BANNER_BTN_TYPE, data.getBannerBtnType());

    	// Copies the map entry by entry into a nested object; key order follows HashMap iteration,
    	// which JSON objects do not preserve anyway.
    	HashMap<String, String> dpi = data.getDpiImgUrls();
    	if (dpi != null) {
    		JSONObject dpiObject = new JSONObject();
    		for (String key : dpi.keySet()) {
    			dpiObject.put(key, dpi.get(key));
    		}

    		json.put(NOTIFICATION_JSON_KEY_BANNER_DPI, dpiObject);
    	}

    	json.put(NOTIFICATION_JSON_KEY_BANNER_COUNT_ON, data.getBannerCountOnType());
    	json.put(NOTIFICATION_JSON_KEY_BANNER_WEIGHT, data.getBannerWeight());
    	// Writes to the same "view" entry as the banner view id above, so after this line the
    	// object holds the view id in that entry.
    	json.put(NOTIFICATION_JSON_KEY_VIEW_ID, data.getViewId());
    	json.put(NOTIFICATION_JSON_KEY_V2FLAG, data.getV2Flag());
    	// Pressed color follows the same nonzero rule as the other colors.
    	int pressedBgColor = data.getPressedBgColor();
    	if (pressedBgColor != 0) {
    		json.put(NOTIFICATION_JSON_KEY_PRESSED_COLOR, encodeJsonFromColorObject(pressedBgColor));
    	}

    	return json;
    }

	/**
	 * Accepts either a bare notification object or one wrapped as {"result": {...}}. id, revision,
	 * status, open, close, type and format are required and throw JSONException when absent or not
	 * convertible. The other fields fall back to "" for strings, 0 for ints and false for
	 * booleans.
	 */
	@Override
	public NotificationData parseToModel(String message) throws JSONException {
		JSONObject json = new JSONObject(message);

		// Only one level of "result" is removed.
		if (json.has("result")) {
			json = json.getJSONObject("result");
		}
		NotificationData notification = new NotificationData();

		// 기본정보
		notification.setId(json.getLong(NOTIFICATION_JSON_KEY_ID));
		notification.setRevision(json.getLong(NOTIFICATION_JSON_KEY_REVISION));
		notification.setStatus(json.getString(NOTIFICATION_JSON_KEY_STATUS));
		notification.setBody(json.optString(NOTIFICATION_JSON_KEY_BODY));
		notification.setTitle(json.optString(NOTIFICATION_JSON_KEY_TITLE));
		notification.setContentUrl(json.optString(NOTIFICATION_JSON_KEY_CONTENTURL));
		notification.setOpen(json.getLong(NOTIFICATION_JSON_KEY_OPEN));
		notification.setClose(json.getLong(NOTIFICATION_JSON_KEY_CLOSE));
		notification.setImmediately(json.optBoolean(NOTIFICATION_JSON_KEY_IMMEDIATELY));
		notification.setStartupOnly(json.optBoolean(NOTIFICATION_JSON_KEY_STARTUPONLY));
		notification.setRepeat(json.optBoolean(NOTIFICATION_JSON_KEY_REPEAT));
		notification.setType(json.getString(NOTIFICATION_JSON_KEY_TYPE));
		notification.setFormat(json.getInt(NOTIFICATION_JSON_KEY_FORMAT));
		notification.setBtnType(json.optInt(NOTIFICATION_JSON_KEY_BTNTYPE));
		notification.setLinkUrl(json.optString(NOTIFICATION_JSON_KEY_LINKURL));
		notification.setMarketAppLink(json.optString(NOTIFICATION_JSON_KEY_MARKETAPPLINK));
		notification.setInterval(json.optInt(NOTIFICATION_JSON_KEY_INTERVAL));

		// optJSONArray returns null for a missing key or a non-array value, so targets stay unset
		// in both cases.
		JSONArray targetObjs = json.optJSONArray(NOTIFICATION_JSON_KEY_TARGETS);

		if (targetObjs != null) {
			List<NotificationTarget> targets = getTargets(targetObjs, notification);
			notification.setTargets(targets);
		}

		notification.setBannerViewId(json.optString(NOTIFICATION_JSON_KEY_VIEW));
		// Colors are optional: a missing or non-object value leaves the model's color untouched
		// instead of setting it to 0.
		JSONObject bannerBgColor = json.optJSONObject(NOTIFICATION_JSON_KEY_BG_COLOR);
		if (bannerBgColor != null) {
			notification.setBannerBgColor(decodeColorFromJson(bannerBgColor));
		}

		notification.setBannerTitle(json.optString(NOTIFICATION_JSON_KEY_BANNER_TITLE));

		JSONObject bannerTitleColor = json.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_TITLE_COLOR);
		if (bannerTitleColor != null) {
			notification.setBannerTitleColor(decodeColorFromJson(bannerTitleColor));
		}

		notification.setBannerDescription(json.optString(NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION));

		JSONObject bannerDescriptionColorJson = json.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION_COLOR);
		if (bannerDescriptionColorJson != null) {
			notification.setBannerDescriptionColor(decodeColorFromJson(bannerDescriptionColorJson));
		}

		notification.setBannerBtn1Text(json.optString(NOTIFICATION_JSON_KEY_BANNER_BTN_1_TEXT));

		JSONObject bannerBtn1ColorJson = json.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_BTN_1_COLOR);
		if (bannerBtn1ColorJson != null) {
			notification.setBannerBtn1Color(decodeColorFromJson(bannerBtn1ColorJson));
		}

		notification.setBannerBtn1Url(json.optString(NOTIFICATION_JSON_KEY_BANNER_BTN_1_URL));
		notification.setBannerBtn2Text(json.optString(NOTIFICATION_JSON_KEY_BANNER_BTN_2_TEXT));

		JSONObject bannerBtn2ColorJson = json.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_BTN_2_COLOR);
		if (bannerBtn2ColorJson != null) {
			notification.setBannerBtn2Color(decodeColorFromJson(bannerBtn2ColorJson));
		}

		notification.setBannerBtn2Url(json.optString(NOTIFICATION_JSON_KEY_BANNER_BTN_2_URL));
		notification.setBannerBtnType(json.optInt(NOTIFICATION_JSON_KEY_BANNER_BTN_TYPE));

		// Every value in the dpi object is read with getString and stored under its own key.
		JSONObject dpiObject = json.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_DPI);
		if (dpiObject != null) {
			HashMap<String, String> dpi = new HashMap<String, String>();
			for (Iterator<String> iter = dpiObject.keys();iter.hasNext();){
				String key = iter.next();
				dpi.put(key, dpiObject.getString(key));
			}
			notification.setDpiImgUrls(dpi);
		}

		notification.setBannerCountOnType(json.optString(NOTIFICATION_JSON_KEY_BANNER_COUNT_ON));
		notification.setBannerWeight(json.optInt(NOTIFICATION_JSON_KEY_BANNER_WEIGHT));
		// Reads the same "view" entry as setBannerViewId above, so both fields receive the same
		// string.
		notification.setViewId(json.optString(NOTIFICATION_JSON_KEY_VIEW_ID));
		notification.setV2Flag(json.optBoolean(NOTIFICATION_JSON_KEY_V2FLAG));

		JSONObject pressedBgColor = json.optJSONObject(NOTIFICATION_JSON_KEY_PRESSED_COLOR);
		if (pressedBgColor != null) {
			notification.setPressedBgColor(decodeColorFromJson(pressedBgColor));
		}

		// v2 banner values override the top-level colors and content URL
		JSONObject v2Banner = json.optJSONObject(NOTIFICATION_JSON_KEY_V2BANNER);
		// Color overrides are applied one by one, so a v2Banner holding only a bgColor still keeps
		// the top-level title, description, button and pressed colors.
		if (v2Banner != null) {
			JSONObject v2Pressed = v2Banner.optJSONObject(NOTIFICATION_JSON_KEY_PRESSED_COLOR);
			if (v2Pressed != null) {
				notification.setPressedBgColor(decodeColorFromJson(v2Pressed));
			}
			JSONObject v2BannerBg = v2Banner.optJSONObject(NOTIFICATION_JSON_KEY_BG_COLOR);
			if (v2BannerBg != null) {
				notification.setBannerBgColor(decodeColorFromJson(v2BannerBg));
			}
			JSONObject v2TitleColor = v2Banner.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_TITLE_COLOR);
			if (v2TitleColor != null) {
				notification.setBannerTitleColor(decodeColorFromJson(v2TitleColor));
			}
			JSONObject v2DescColor = v2Banner.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_DESCRIPTION_COLOR);
			if (v2DescColor != null) {
				notification.setBannerDescriptionColor(decodeColorFromJson(v2DescColor));
			}

			JSONObject v2Btn1 = v2Banner.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_BTN_1_COLOR);
			if (v2Btn1 != null) {
				notification.setBannerBtn1Color(decodeColorFromJson(v2Btn1));
			}
			JSONObject v2Btn2 = v2Banner.optJSONObject(NOTIFICATION_JSON_KEY_BANNER_BTN_2_COLOR);
			if (v2Btn2 != null) {
				notification.setBannerBtn2Color(decodeColorFromJson(v2Btn2));
			}

			// Unlike the colors, the content URL is replaced whenever v2Banner exists. Without a
			// contentUrl entry it becomes "", and the top-level value is discarded.
			notification.setContentUrl(v2Banner.optString(NOTIFICATION_JSON_KEY_CONTENTURL));
		}

		return notification;
	}

}
