/*
 * Fetches a help document as raw JSON text. The URL is built from the API host, the app id, the
 * fixed "help" category and the document id, and the parser hands the response string back as the
 * model. A static helper starts the task with executeParallel, and a successful fetch marks the
 * help board as read in NoticePreference.
 */
package jp.quatenex.common.android.notice.board;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.NoticeJsonParser;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.NoticePreference;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardHelpContentTask extends NoticeAsyncTask<String> {
	

	public static final String BOARD_HELP_CONTENT_URL = "/v1/%s/android/%s/document/%s";

	public static void getBoardHelpContent(String documentId, LineNoticeCallback<String> callback) {
		new BoardHelpContentTask(documentId, callback).executeParallel();
	}
	
	private String category = "help";
	
	private String documentId;

	public BoardHelpContentTask(String documentId, LineNoticeCallback<String> callback) {
		super(callback);
		this.documentId = documentId;
	}
	
	@Override
	public NoticeApiResultPack<String> getApiResult() {
		LineNoticeGetter<String> getter = new LineNoticeGetter<String>();
		getter.setJsonHandler(new NoticeJsonHandler<String>(new HelpContentParser()));
		// For app id "abc" and document id "42", the path becomes
		// "/v1/abc/android/help/document/42", which is appended to ApiHelper.getHost().
		String url = ApiHelper.getHost() + String.format(BOARD_HELP_CONTENT_URL, LineNoticeConfig.getAppId(), category, documentId);
		return getter.getData(url);
	}
	
	@Override
	public void postExecute(NoticeCallbackResult<String> result) {
		if (result.isSuccess()) {
			NoticePreference.saveLong("board_request_timestamp_" + category, System.currentTimeMillis());
			// Helpの場合は、更新した直後は new count は 0 にする
			NoticePreference.saveInt("new_document_count_" + category, 0);
		}
	}
	
	public final class HelpContentParser extends NoticeJsonParser<String>{

		@Override
		public String parseToModel(String jsonObject) throws JSONException {
			return jsonObject;
		}
		
		@Override
		public JSONObject parseToJson(String responseStr) throws JSONException {
			// Parsing into a JSONObject throws JSONException for a response that is not a JSON
			// object. parseToModel then returns the string it receives unchanged.
			return new JSONObject(responseStr);
		}
	}

}
