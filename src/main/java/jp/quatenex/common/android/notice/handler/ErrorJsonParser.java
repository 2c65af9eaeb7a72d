/*
 * Reads and writes the API's error body as a NoticeErrorDto. Reading accepts a null or empty
 * message and a body without the "error" level, and turns any missing field into an empty string.
 */
package jp.quatenex.common.android.notice.handler;

import jp.quatenex.common.android.notice.model.NoticeErrorDto;

import org.json.JSONException;
import org.json.JSONObject;

/** {"error":{"errorCode":..,"errorMessage":..}} (the "error" level may be left out). */
public final class ErrorJsonParser extends NoticeJsonParser<NoticeErrorDto> {

    @Override
    public JSONObject parseToJson(NoticeErrorDto data) throws JSONException {
        JSONObject error = new JSONObject();
        // A null dto still yields {"error":{}}, so the wrapper is always present.
        if (data != null) {
            error.put("errorCode", data.getErrorCode());
            error.put("errorMessage", data.getErrorMessage());
        }
        return new JSONObject().put("error", error);
    }

    @Override
    public NoticeErrorDto parseToModel(String message) throws JSONException {
        // Null or empty input parses as an empty object, giving a dto with two empty strings
        // instead of an exception; other text that is not JSON still throws.
        JSONObject json = message == null || message.isEmpty() ? new JSONObject() : new JSONObject(message);
        JSONObject error = json.optJSONObject("error");
        // Without an "error" object the fields are read from the top level, e.g.
        // {"errorCode":"E1"} gives code E1 and message "".
        if (error == null) {
            error = json;
        }
        NoticeErrorDto dto = new NoticeErrorDto();
        dto.setErrorCode(error.optString("errorCode", ""));
        dto.setErrorMessage(error.optString("errorMessage", ""));
        return dto;
    }
}
