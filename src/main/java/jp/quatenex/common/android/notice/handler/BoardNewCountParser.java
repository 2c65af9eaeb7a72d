/*
 * Converts BoardNewCount to and from JSON. parseToJson always writes lgCategoryNewCounts, as an
 * empty object when there are none. parseToModel reads the total and the per-category map.
 * localData is neither written nor read, so a parsed count always has it false.
 */
package jp.quatenex.common.android.notice.handler;

import java.util.Iterator;
import java.util.Map;

import jp.quatenex.common.android.notice.board.model.BoardNewCount;

import org.json.JSONException;
import org.json.JSONObject;

/** {"newCount": n, "lgCategoryNewCounts": {category: n, ...}} (the second part only when asked). */
public final class BoardNewCountParser extends NoticeJsonParser<BoardNewCount> {

    @Override
    public JSONObject parseToJson(BoardNewCount data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("newCount", data.newCount);
        JSONObject lg = new JSONObject();
        for (Map.Entry<String, Integer> e : data.lgCategoryNewCounts.entrySet()) {
            lg.put(e.getKey(), e.getValue());
        }
        json.put("lgCategoryNewCounts", lg);
        return json;
    }

    @Override
    public BoardNewCount parseToModel(String message) throws JSONException {
        JSONObject json = result(message);
        BoardNewCount count = new BoardNewCount();
        // A missing or non-numeric newCount becomes 0.
        count.newCount = json.optInt("newCount");
        JSONObject lg = json.optJSONObject("lgCategoryNewCounts");
        if (lg != null) {
            for (Iterator<String> it = lg.keys(); it.hasNext(); ) {
                String key = it.next();
                // Each category count goes through optInt, which turns numeric strings into
                // numbers; for example, {"a":"3","b":"x"} gives a=3 and b=0.
                count.lgCategoryNewCounts.put(key, lg.optInt(key));
            }
        }
        return count;
    }
}
