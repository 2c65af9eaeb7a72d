// Stand-in for an internal class of the NAVER ads SDK, which is not in this tree: the crash log entry the app's dispatcher
// writes to a file (file name, collector URL and the log JSON); toString gives that entry as JSON text.
package com.naver.ads.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class a0_2 {
    public final String fileName;
    public final String url;
    public final String body;

    public a0_2(String fileName, String url, String body) {
        this.fileName = fileName;
        this.url = url;
        this.body = body;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("fileName", fileName).put("url", url).put("body", body).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
