/*
 * Converts AppInfoData to and from JSON. parseToJson writes the version, the versionCode, the
 * three market links and the extras when present. parseToModel reads the same keys from the
 * JSONObject that the inherited result method gives for the message.
 */
package jp.quatenex.common.android.notice.handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;

import org.json.JSONException;
import org.json.JSONObject;

/** The app info: version, versionCode, market links and extras. */
public final class AppInfoParser extends NoticeJsonParser<AppInfoData> {

    @Override
    public JSONObject parseToJson(AppInfoData data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", data.version);
        json.put("versionCode", data.versionCode);
        json.put("marketAppLink", data.marketAppLink);
        json.put("marketBrowserLink", data.marketBrowserLink);
        json.put("marketShortUrl", data.marketShortUrl);
        // Null extras leave the key out, and on reading a missing extras object leaves data.extras
        // untouched.
        if (data.extras != null) {
            json.put("extras", new JSONObject(data.extras));
        }
        return json;
    }

    @Override
    public AppInfoData parseToModel(String message) throws JSONException {
        JSONObject json = result(message);
        AppInfoData data = new AppInfoData();
        data.version = opt(json, "version");
        data.versionCode = opt(json, "versionCode");
        data.marketAppLink = opt(json, "marketAppLink");
        data.marketBrowserLink = opt(json, "marketBrowserLink");
        data.marketShortUrl = opt(json, "marketShortUrl");
        // Extras values are read with optString, so numbers and booleans become strings; for
        // example, {"a":1} gives a = "1".
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, extras.optString(key));
            }
            data.extras = map;
        }
        return data;
    }

    /**
     * isNull is checked first because optString would turn a JSON null into the text "null". With
     * the check, both {"version":null} and a missing key give null.
     */
    private static String opt(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
