/*
 * Converts a DocumentContent to and from JSON, using the same seven keys in both directions.
 * parseToModel takes the object from the inherited result method and hands it to fromObject, which
 * other classes in the package can also call.
 */
package jp.quatenex.common.android.notice.handler;

import jp.quatenex.common.android.notice.board.model.DocumentContent;

import org.json.JSONException;
import org.json.JSONObject;

/** One board document: id, revision, title, body, registered, updated, newBadge. */
public final class DocumentContentParser extends NoticeJsonParser<DocumentContent> {

    @Override
    public JSONObject parseToJson(DocumentContent data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", data.id);
        json.put("revision", data.revision);
        // A null title or body is dropped by put, so the key is missing; fromObject then reads it
        // back as an empty string.
        json.put("title", data.title);
        json.put("body", data.body);
        json.put("registered", data.registered);
        json.put("updated", data.updated);
        json.put("newBadge", data.newBadge);
        return json;
    }

    @Override
    public DocumentContent parseToModel(String message) throws JSONException {
        return fromObject(result(message));
    }

    /**
     * Missing keys fall back to defaults instead of throwing: numbers to 0, newBadge to false, and
     * title and body to an empty string. An empty object therefore yields a document with id 0.
     */
    static DocumentContent fromObject(JSONObject json) {
        DocumentContent d = new DocumentContent();
        d.id = json.optLong("id");
        d.revision = json.optLong("revision");
        d.title = json.optString("title", "");
        d.body = json.optString("body", "");
        d.registered = json.optLong("registered");
        d.updated = json.optLong("updated");
        d.newBadge = json.optBoolean("newBadge");
        return d;
    }
}
