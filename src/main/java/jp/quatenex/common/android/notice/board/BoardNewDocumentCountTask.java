/*
 * Gets the number of new documents for a category, plus optional extra categories. It answers from
 * NoticePreference when a valid cached count exists and from the count API otherwise. Only counts
 * that came from the API are written back to preferences, which the remoteCall flag tracks.
 */
package jp.quatenex.common.android.notice.board;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.board.control.NewDocumentCountGetter;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.BoardNewCountParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.NoticePreference;

public class BoardNewDocumentCountTask extends NoticeAsyncTask<BoardNewCount> {
	
	private static LogObject log = new LogObject("LAN-NewCountTask");
	

	private String category;
	
	private ArrayList<String> LgCategorys;
	

	/**
	 * Set in getApiResult, which NoticeAsyncTask reaches only when preApiExecute returned null.
	 * postExecute reads it so that a cached answer is not stored again.
	 */
	private boolean remoteCall = false;
	
	public BoardNewDocumentCountTask(String category, LineNoticeCallback<BoardNewCount> callback) {
		super(callback);
		this.category = category;
	}
	
	public BoardNewDocumentCountTask(String category, ArrayList<String> lgCategorys, LineNoticeCallback<BoardNewCount> callback) {
		super(callback);
		this.category = category;
		this.LgCategorys = lgCategorys;
	}
	
	@Override
	public NoticeApiResultPack<BoardNewCount> getApiResult() {
		remoteCall = true;
		NewDocumentCountGetter<BoardNewCount> getter = new NewDocumentCountGetter<BoardNewCount>();
		getter.setJsonHandler(new NoticeJsonHandler<BoardNewCount>(new BoardNewCountParser()));
		getter.setParams(category, LgCategorys);
		return getter.getData(ApiHelper.getBoardCountUrl(category));
	}
	
	@Override
	public void postExecute(NoticeCallbackResult<BoardNewCount> result) {
		if (result.isSuccess()) {
			if (remoteCall) {
				NoticePreference.updateBoardNewCount(category, result.getData());
				NoticePreference.updateLGCategoryNewCounts(result.getData());
			}
		}
	}
	
	@Override
	public NoticeCallbackResult<BoardNewCount> preApiExecute() {
		BoardNewCount cache = NoticePreference.getValidPrefNewCount(category, true);
		boolean isReturnByCache = false;
		if (cache != null) {
			log.debug("BoardNewDocumentCountTask return cache data. " + cache);
			isReturnByCache = true;
		}
		if (isReturnByCache) {
			// The cache is used only when the check for LgCategorys also succeeds. Otherwise null
			// is returned and the API is called. A cached result is flagged as local data.
			if (NoticePreference.getLGCategoryNewCounts(LgCategorys, cache, true)) {
				cache.setLocalData(true);
				return new NoticeCallbackResult<BoardNewCount>(cache);
			}
		}
		return null;
	}
}
