/*
 * Requests a send-log URL built from a subcategory and id through the NoticeAsyncTask steps.
 * preApiExecute checks that a context can be obtained. getApiResult fetches the response with a
 * parser that keeps the JSON as a raw string. postExecute only logs the result.
 */
package jp.quatenex.common.android.notice.log;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.NoticeJsonParser;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeException;

import org.json.JSONException;
import org.json.JSONObject;

public class SendLogTask extends NoticeAsyncTask<String> {
	
	private static LogObject log = new LogObject("LAN-SendLogTask");
	private String subCategory;
	private String id;
	
	public SendLogTask(String subCategory, String id, LineNoticeCallback<String> callback) {
		super(callback);
		this.subCategory = subCategory;
		this.id = id;
	}
	
	/**
	 * The context value itself is discarded; only whether getContext throws matters. Returns null
	 * on success, or an ILLEGAL_PARAMETER result when it throws.
	 */
	@Override
	public NoticeCallbackResult<String> preApiExecute() {
		try {
			LineNoticeConfig.getContext();
		}
		catch (Exception e) {
			log.error("AppInfoTask context is null");
			NoticeException exeption = new NoticeException(NoticeException.Type.ILLEGAL_PARAMETER, "context is null");
			return new NoticeCallbackResult<String>(exeption);
		}

		return null;
	}

	@Override
	public NoticeApiResultPack<String> getApiResult() {
		LineNoticeGetter<String> getter = new LineNoticeGetter<String>();
		getter.setJsonHandler(new NoticeJsonHandler<String>(new NoticeJsonParser<String>(){
			
			@Override
			public String parseToModel(String json) throws JSONException {
				// The model type is String, so the response body passes through unchanged.
				return json;
			}

			@Override
			public JSONObject parseToJson(String model) throws JSONException {
				// Throws JSONException if the text is not a JSON object.
				return new JSONObject(model);
			}
		}));
		// subCategory and id are fixed at construction and go into the URL through ApiHelper.
		return getter.getData(ApiHelper.getSendLogUrl(subCategory, id));

	}

	@Override
	public void postExecute(NoticeCallbackResult<String> result) {
		log.debug(result);
	}
}
