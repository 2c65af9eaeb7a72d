/*
 * Reads values from an org.json object, returning a default when the key is missing or maps to
 * JSON null, where the plain getters would throw. The defaults are null, 0, 0.0 and false. A
 * missing key therefore cannot be told apart from a real 0 or false.
 */
package jp.quatenex.linemanga.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	public static String getString(JSONObject json, String key) throws JSONException {
		if(json.has(key) && !json.isNull(key)) {
			// The has and isNull checks only cover absence and JSON null. A value that is present
			// but cannot be converted to the requested type still throws JSONException from the
			// getter.
			return json.getString(key);
		}
		return null;
	}
	
	public static int getInt(JSONObject json, String key) throws JSONException {
		if(json.has(key) && !json.isNull(key)) {
			return json.getInt(key);
		}
		return 0;
	}

	public static double getDouble(JSONObject json, String key) throws JSONException {
		if(json.has(key) && !json.isNull(key)) {
			return json.getDouble(key);
		}
		return 0;
	}

	public static boolean getBoolean(JSONObject json, String key) throws JSONException {
		if(json.has(key) && !json.isNull(key)) {
			return json.getBoolean(key);
		}
		return false;
	}
}
