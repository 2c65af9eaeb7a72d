/*
 * Holds one stored log row, with its JSON text and creation time, and turns a list of rows into a
 * JSON array for upload, flagging rows whose text is unusable.
 */
package com.linecorp.trackingservice.android.model;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Entry {

    public static final Charset CHARSET = Charset.forName("utf-8");

    public final long createdAt;

    public final String content;

    public volatile long sendTime;

    public volatile boolean skipped;

    public Entry(long createdAt, String content, long sendTime) {
        this.skipped = false;
        this.sendTime = sendTime;
        this.content = content;
        this.createdAt = createdAt;
    }

    /**
     * Rows flagged skipped by an earlier call stay skipped. Example: the contents {"a":1}, {} and
     * oops give an array of one object, and the other two rows are marked skipped.
     */
    public static JSONArray toJsonArray(ArrayList<Entry> entries) {

        JSONArray jsonArray = new JSONArray();
        for (Entry entry : entries) {

            if (entry.skipped) {
                continue;
            }

            String json = entry.content;

            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.length() <= 0) {
                    entry.skipped = true;
                } else {
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                entry.skipped = true;
            }
        }

        jsonArray.length();

        return jsonArray;
    }

}
