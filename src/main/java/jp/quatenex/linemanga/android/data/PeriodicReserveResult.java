/*
 * Reads a reservation reply by hand from an org.json object: a DownloadLink is filled from the
 * same top-level object, and mission stickers under "result" are converted one at a time with the
 * app's shared Gson. Callers run setFromJSON first and then read through the has-methods.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodicReserveResult {
    private DownloadLink downloadLink;
    private ArrayList<MissionSticker> missionStickers;

    public void setFromJSON(JSONObject object) throws JSONException {
        // A missing or JSON-null "result" leaves both fields untouched, so on a fresh instance
        // both has-methods return false.
        if (object.has("result") && !object.isNull("result")) {
            this.downloadLink = new DownloadLink();
            // Handed the whole response object, not the nested "result" object.
            this.downloadLink.setFromJSON(object);
            JSONObject result = object.getJSONObject("result");
            if (result.has("mission_stickers") && !result.isNull("mission_stickers")) {
                this.missionStickers = new ArrayList<>();
                JSONArray jsonStickers = result.getJSONArray("mission_stickers");
                for (int i = 0; i < jsonStickers.length(); i++) {
                    // Each array element is turned back into JSON text and parsed by Gson into a
                    // MissionSticker; an element that is not an object makes getJSONObject throw
                    // JSONException.
                    this.missionStickers.add(LineManga.getGson().fromJson(jsonStickers.getJSONObject(i).toString(), MissionSticker.class));
                }
            }
        }
    }

    public boolean hasDownloadLink() {
        // Requires a DownloadLink whose downloadLink string is non-empty, so a result sent without
        // a link reads as having none.
        return (this.downloadLink == null || TextUtils.isEmpty(this.downloadLink.downloadLink)) ? false : true;
    }

    public DownloadLink getDownloadLink() {
        return this.downloadLink;
    }

    public boolean hasMissionStickers() {
        return this.missionStickers != null && this.missionStickers.size() > 0;
    }

    public ArrayList<MissionSticker> getMissionStickers() {
        return this.missionStickers;
    }
}
