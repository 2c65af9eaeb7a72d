/*
 * Converts a page of documents between its model and JSON, handing each document to
 * DocumentContentParser. Writing puts count, nextSeq and a documents array. Reading accepts the
 * page either bare or wrapped under "result". It reads a missing count or nextSeq as 0 and a
 * missing array as no documents.
 */
package jp.quatenex.common.android.notice.handler;

import jp.quatenex.common.android.notice.board.model.DocumentContent;
import jp.quatenex.common.android.notice.board.model.DocumentList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of documents: count, nextSeq, documents[]. */
public final class DocumentListParser extends NoticeJsonParser<DocumentList> {
    /**
     * One instance serves every document written by parseToJson, while reading goes through the
     * static fromObject.
     */
    private final DocumentContentParser contentParser = new DocumentContentParser();

    @Override
    public JSONObject parseToJson(DocumentList data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("count", data.count);
        json.put("nextSeq", data.nextSeq);
        JSONArray docs = new JSONArray();
        // The documents list must not be null here, or the loop throws NullPointerException.
        for (DocumentContent d : data.documents) {
            docs.put(contentParser.parseToJson(d));
        }
        json.put("documents", docs);
        return json;
    }

    @Override
    public DocumentList parseToModel(String message) throws JSONException {
        JSONObject json = result(message);
        DocumentList list = new DocumentList();
        list.count = json.optLong("count");
        list.nextSeq = json.optLong("nextSeq");
        JSONArray docs = json.optJSONArray("documents");
        if (docs != null) {
            for (int i = 0; i < docs.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object, so one bad
                // entry fails the whole page.
                list.documents.add(DocumentContentParser.fromObject(docs.getJSONObject(i)));
            }
        }
        return list;
    }
}
