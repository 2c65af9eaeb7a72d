/*
 * Fetches one board document by category and id, parsing the JSON into DocumentContent through
 * LineNoticeGetter and DocumentContentParser. On success it can mark the category as just read in
 * NoticePreference. It uses the same per-category timestamp and new-count keys that BoardManager
 * writes.
 */
package jp.quatenex.common.android.notice.board;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.board.model.DocumentContent;
import jp.quatenex.common.android.notice.handler.DocumentContentParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.NoticePreference;

public class BoardDocumentContentTask extends NoticeAsyncTask<DocumentContent> {

	private String category;
	
	private String documentId;
	
	/**
	 * Defaults to true, which the three-argument constructor keeps. Passing false leaves the read
	 * markers in preferences untouched.
	 */
	private boolean updateTimestamp = true;

	public BoardDocumentContentTask(String category, String documentId, LineNoticeCallback<DocumentContent> callback) {
		super(callback);
		this.category = category;
		this.documentId = documentId;
	}
	
	public BoardDocumentContentTask(String category, String documentId, boolean updateTimestamp, LineNoticeCallback<DocumentContent> callback) {
		super(callback);
		this.category = category;
		this.documentId = documentId;
		this.updateTimestamp = updateTimestamp;
	}
	
	@Override
	public NoticeApiResultPack<DocumentContent> getApiResult() {
		LineNoticeGetter<DocumentContent> getter = new LineNoticeGetter<DocumentContent>();
		getter.setJsonHandler(new NoticeJsonHandler<DocumentContent>(new DocumentContentParser()));
		String url = ApiHelper.getBoardDocumentContentUrl(category, documentId);
		return getter.getData(url);
	}
	
	@Override
	public void postExecute(NoticeCallbackResult<DocumentContent> result) {
		if (result.isSuccess()) {
			if (updateTimestamp) {
				// The keys carry the category as a suffix, so "notice" writes
				// board_request_timestamp_notice and new_document_count_notice. A failed fetch
				// writes nothing.
				NoticePreference.saveLong("board_request_timestamp_" + category, System.currentTimeMillis());
				// 更新した直後は new count は 0 にする
				NoticePreference.saveInt("new_document_count_" + category, 0);
			}
		}
	}

}
