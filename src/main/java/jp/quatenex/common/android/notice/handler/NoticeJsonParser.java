package jp.quatenex.common.android.notice.handler;

import org.json.JSONException;
import org.json.JSONObject;

/** Converts one model type from and to JSON. */
public abstract class NoticeJsonParser<T> {
    public abstract JSONObject parseToJson(T data) throws JSONException;

    public abstract T parseToModel(String message) throws JSONException;

    /** The object under "result" when the message has one, else the message itself. */
    protected static JSONObject result(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        return json.has("result") ? json.getJSONObject("result") : json;
    }
}
