/*
 * Base class for the board API tasks. The background step checks the context, lets a subclass
 * answer early through preApiExecute, and otherwise calls getApiResult, wrapping its data or its
 * error in a NoticeCallbackResult. The completion step runs the subclass's postExecute hook first
 * and then the caller's callback.
 */
package jp.quatenex.common.android.notice.bo;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.CustomAsyncTask;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeException;

public abstract class NoticeAsyncTask<T> extends CustomAsyncTask<Void, Void, NoticeCallbackResult<T>> {
	
	protected static LogObject log = new LogObject("NoticeAsyncTask");
	
	LineNoticeCallback<T> callback;
	
	public NoticeAsyncTask(LineNoticeCallback<T> callback) {
		this.callback = callback;
	}
	
	/**
	 * A non-null return skips the API call and is delivered as the task's result. The default null
	 * always leads to getApiResult.
	 */
	public NoticeCallbackResult<T> preApiExecute() {
		return null;
	}
	
	public void postExecute(NoticeCallbackResult<T> result) {
		
	}
	
	/**
	 * ApiへConnectionしてJSONをParse済みのModelを取得します。<br>
	 * ExecutorやJSONHandlerを自由に設定して構いません。<br>
	 * ただし入力パラメータはgetterからDataの取得を行うまでに設定済みで無ければなりません。<br>
	 * 取得に失敗した場合はNoticeExは投げない、エラー情報の入ったPackを返してください。<br>
	 */
	public abstract NoticeApiResultPack<T> getApiResult();
	
	@Override
	public NoticeCallbackResult<T> doInBackground(Void... params) {
		try {
			// The returned context is not used. The call only checks that getContext does not
			// throw, and any exception becomes an ILLEGAL_PARAMETER result without the subclass
			// being called.
			LineNoticeConfig.getContext();
		} catch(Exception e) {
			log.error("NoticeAsyncTask context is null");
			NoticeException ex = new NoticeException(NoticeException.Type.ILLEGAL_PARAMETER, "context is null");
			return new NoticeCallbackResult<T>(ex);
		}
		
		NoticeCallbackResult<T> prePreesData = preApiExecute();
		if (prePreesData != null) {
			return prePreesData;
		}
		
		NoticeApiResultPack<T> result = getApiResult();
		if (result == null) {
			return new NoticeCallbackResult<T>(new NoticeException(NoticeException.Type.UNKNOWN_ERROR, "api result null"));
		}
		if (result.isSuccess()) {
			return new NoticeCallbackResult<T>(result.getData());
		} else {
			return new NoticeCallbackResult<T>(result.getError());
		}
	}
	
	@Override
	public void onPostExecute(NoticeCallbackResult<T> result) {
		super.onPostExecute(result);
		log.debug("Notice result : " + result.toString());
		// postExecute runs before the callback, so preferences a subclass writes on success are
		// already saved when the callback fires. A null callback is allowed and is simply skipped.
		postExecute(result);
		if (callback != null) {
			callback.onResult(result.isSuccess(), result);
		}
	}
}
