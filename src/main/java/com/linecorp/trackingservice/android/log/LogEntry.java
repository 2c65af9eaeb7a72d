package com.linecorp.trackingservice.android.log;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single error report. The timestamp is taken when the entry is constructed, not when it is
 * serialized.
 */
class LogEntry {

    public final long timestamp;

    public final String errorCode;
    /**
     * An error message.
     */
    public final String message;

    public final String location;

    public final Charset charset = Charset.forName("utf-8");

    public LogEntry(String errorCode, String message, String location) {
        timestamp = System.currentTimeMillis();
        this.errorCode = errorCode;
        this.message = message;
        this.location = location;
    }

    /**
     * Serializes to a UTF-8 JSON string.
     *
     * @return a byte array in UTF-8, or null if the JSON could not be built
     */
    public final byte[] toJsonBytes() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("message", message);
            jsonObject.put("location", location);
        } catch (JSONException ignore) {
            return null;
        }

        // A null location or message is dropped from the object by JSONObject.put, so that key is
        // missing from the output.
        return jsonObject.toString().getBytes(charset);
    }
}
